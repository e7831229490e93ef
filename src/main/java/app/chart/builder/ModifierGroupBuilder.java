/*
 * Collects gesture modifiers into one ChildModifierGroup. Each inner builder wraps a newly created
 * modifier and changes it through self()-chained setters. addToGroup appends that modifier to the
 * enclosing builder's group and hands back the outer builder. The inner builders are non-static,
 * so they must be created through a ModifierGroupBuilder instance, whose group they all share.
 */
package app.chart.builder;

import android.content.Context;

import app.chart.gesture.ChildModifierGroup;
import app.chart.gesture.ModifierBase;
import app.chart.gesture.RangeClippingModifier;
import app.chart.gesture.ScrollFlingModifier;
import app.chart.gesture.TapZoomModifier;
import app.chart.gesture.ZoomExtentsModifier;

public class ModifierGroupBuilder {
	public ChildModifierGroup modifierGroup;

	public ModifierGroupBuilder(Context context) {
		modifierGroup = new ChildModifierGroup();
	}

	public abstract class ModifierBuilder<
			TModifier extends ModifierBase,
						TBuilder extends ModifierBuilder<TModifier, TBuilder>> {
		public final TModifier modifier;

		public abstract TBuilder self();

		public ModifierGroupBuilder addToGroup() {
			modifierGroup.childModifiers.add(modifier);
			return ModifierGroupBuilder.this;
		}

		public TBuilder setReceiveHandledEvents(boolean value) {
			// The receive-handled-events flag is stored in the modifier's pendingInvalidate field.
			modifier.pendingInvalidate = value;
			return self();
		}

		public ModifierBuilder (TModifier modifierBase) {
			modifier = modifierBase;
		}
	}

	/**
	 * Creates a TapZoomModifier; each of these four builders wraps a modifier type other than its
	 * own name, so go by the super call rather than the class name.
	 */
	public class XAxisDragModifierBuilder extends ModifierBuilder<TapZoomModifier, XAxisDragModifierBuilder> {
		public XAxisDragModifierBuilder(GroupMarker gr) {
			super(new TapZoomModifier());
		}

		@Override
		public XAxisDragModifierBuilder self() {
			return this;
		}
	}

	public class YAxisDragModifierBuilder extends ModifierBuilder<ScrollFlingModifier, YAxisDragModifierBuilder> {
		public YAxisDragModifierBuilder(GroupMarker gr) {
			super(new ScrollFlingModifier());
		}

		@Override
		public YAxisDragModifierBuilder self() {
			return this;
		}
	}

	public class ZoomExtentsModifierBuilder extends ModifierBuilder<RangeClippingModifier, ZoomExtentsModifierBuilder> {
		public ZoomExtentsModifierBuilder(GroupMarker gr) {
			super(new RangeClippingModifier());
		}

		@Override
		public ZoomExtentsModifierBuilder self() {
			return this;
		}
	}

	public class ZoomPanModifierBuilder extends ModifierBuilder<ZoomExtentsModifier, ZoomPanModifierBuilder> {
		public ZoomPanModifierBuilder(GroupMarker gr) {
			super(new ZoomExtentsModifier());
		}

		@Override
		public ZoomPanModifierBuilder self() {
			return this;
		}
	}
}
