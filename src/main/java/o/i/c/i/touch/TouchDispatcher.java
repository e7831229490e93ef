/*
 * Connects ChartView sources to TouchTargets. attach creates a TargetListener, registers it with
 * the source through addDispatcher and records it in two maps, and detach undoes each of those
 * steps. For each down or up event, the listener fills its TouchState. A group target also gets
 * its hit test and the list of other group targets that share its id. The listener then sends the
 * event to its own target with bubbling true and to those members with bubbling false, returns the
 * handled flag, and clears the state afterwards.
 */
package o.i.c.i.touch;

import android.graphics.PointF;
import android.view.MotionEvent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

import app.core.functional.BiConsumer;
import app.core.lifecycle.ViewComponent;
import app.chart.ChartView;
import app.util.Preconditions;

public class TouchDispatcher implements TouchManager {
    /**
     * Static, so the group-target registry is shared by every dispatcher instance, and grouping
     * can link targets attached through different dispatchers.
     */
    public static List<GroupTouchTarget> touchables = new ArrayList<>();
    /**
     * For each source, the targets attached to it; a source's entry is removed when its last
     * target is detached.
     */
    public HashMap<ChartView, List<TouchTarget>> listenersBySource = new HashMap<>();
    /**
     * One listener per target, so a target is attached to at most one source at a time.
     */
    public HashMap<TouchTarget, TargetListener> listenersByTarget = new HashMap<>();
    /**
     * A scratch list reused by every listener of this dispatcher; it is cleared at the start of
     * each group dispatch and passed directly to the action.
     */
    public List<GroupTouchTarget> groupMembers = new ArrayList<>();

    @Override
    public void detach(TouchTarget target) {
        // Detaching a target that was never attached finds no listener and does nothing.
        TargetListener listener = listenersByTarget.get(target);

        if (listener != null) {
            listener = listenersByTarget.get(target);
            listenersByTarget.remove(target);
            // The listener is unregistered from its source before the bookkeeping, so the source
            // stops delivering events to it.
            listener.source.removeDispatcher(listener);

            if (target instanceof GroupTouchTarget) {
                touchables.remove(target);
            }

            ChartView source = listener.source;
            List<TouchTarget> targets = listenersBySource.get(source);

            // attach fills both maps together, so an attached target always has a list here.
            targets.remove(target);

            if (targets.isEmpty()) {
                listenersBySource.remove(source);
            }
        }
    }

    /**
     * Attaches the target to the source, detaching it from any previous source first.
     */
    @Override
    public void attach(ChartView source, TouchTarget target) {
        Preconditions.checkNotNull(source, "source is null");
        Preconditions.checkNotNull(target, "target is null");
        // Detaching first ensures that attaching the same target again, to the same source or
        // another, leaves only one listener registered.
        detach(target);

        TargetListener listener = new TargetListener(source, target);

        source.addDispatcher(listener);

        listenersByTarget.put(target, listener);

        List<TouchTarget> targets = listenersBySource.get(source);

        if (targets == null) {
            targets = new LinkedList<>();
            listenersBySource.put(source, targets);
        }
        targets.add(target);

        if (target instanceof GroupTouchTarget) touchables.add((GroupTouchTarget) target);
    }

    public class TargetListener implements TouchListener {
        /**
         * One state object per listener, reused for every event and reset after each dispatch.
         */
        public final TouchState state = new TouchState();
        public final ChartView source;
        public final TouchTarget target;
        public final PointF point = new PointF();

        public final BiConsumer<TouchTarget, List<GroupTouchTarget>> downAction = new BiConsumer<TouchTarget, List<GroupTouchTarget>>() {
            @Override
            public void accept(TouchTarget target_, List<GroupTouchTarget> group) {
                // The primary target runs first; because the state is shared, a target that sets
                // handled can block later group members that do not accept handled events.
                dispatchDown(state, target_, true);

                for (int i = 0, len = group.size(); i < len; i++) {
                    dispatchDown(state, group.get(i), false);
                }
            }
        };
        public final BiConsumer<TouchTarget, List<GroupTouchTarget>> upAction = new BiConsumer<TouchTarget, List<GroupTouchTarget>>() {
            @Override
            public void accept(TouchTarget target_, List<GroupTouchTarget> group) {
                dispatchUp(state, target_, true);

                for (int i = 0, len = group.size(); i < len; i++) {
                    dispatchUp(state, group.get(i), false);
                }
            }
        };

        public TargetListener(ChartView source, TouchTarget target) {
            this.source = source;
            this.target = target;
        }

        @Override
        public boolean onTouchUp(MotionEvent event) {
            return dispatch(event, upAction);
        }

        @Override
        public boolean onTouchDown(MotionEvent event) {
            return dispatch(event, downAction);
        }

        public boolean dispatch(MotionEvent event, BiConsumer<TouchTarget, List<GroupTouchTarget>> action) {
            try {
                // The state is refilled on every event because the previous dispatch cleared it.
                state.target = target;
                state.bubbling = true;
                state.active = true;
                state.event = event;

                // Non-group targets get an empty group, so the action runs only for the primary
                // target.
                List<GroupTouchTarget> group = Collections.emptyList();

                if (target instanceof GroupTouchTarget) {
                    GroupTouchTarget t = (GroupTouchTarget) target;
                    ViewComponent hitArea = t.getHitArea();

                    point.set(event.getX(), event.getY());
                    // translate rewrites point into the hit area's coordinates in place; its
                    // boolean result is not used.
                    t.translate(point, hitArea);

                    // A touch outside the hit area still reaches the targets, but with active
                    // false.
                    state.active = hitArea.containsPoint(point.x, point.y);
                    groupMembers.clear();

                    String groupId = t.getGroupId();

                    // Collect the other targets sharing this target's group
                    if (groupId != null && !groupId.isEmpty()) {
                        for (int i = 0, len = touchables.size(); i < len; i++) {
                            GroupTouchTarget t1 = touchables.get(i);
                            // Excludes the target itself by identity. For example, with A and B in
                            // group "x" and C in group "y", a dispatch for A has the group [B].
                            if (t1 != t && groupId.equals(t1.getGroupId())) {
                                groupMembers.add(t1);
                            }
                        }
                    }
                    group = groupMembers;
                }

                action.accept(target, group);
                // handled is read before the finally block clears it.
                return state.handled;
            } finally {
                // Resets target, event, handled and bubbling; active is left as it is, and the
                // next dispatch overwrites it.
                state.clear();
            }
        }
    }

    /**
     * Skips disabled targets, and also targets that refuse handled events once handled is set;
     * otherwise it sets bubbling and calls onTouch.
     */
    public static void dispatchDown(TouchState state, TouchTarget target, boolean bubble) {
        if (target.isEnabled() && (target.acceptsHandledEvents() || !state.handled)) {
            target.getName();

            state.bubbling = bubble;
            target.onTouch(state);
        }
    }

    /**
     * Uses the same gate as dispatchDown but calls afterTouch, for the up phase.
     */
    public static void dispatchUp(TouchState state, TouchTarget target, boolean bubble) {
        if (target.isEnabled() && (target.acceptsHandledEvents() || !state.handled)) {
            target.getName();

            state.bubbling = bubble;
            target.afterTouch(state);
        }
    }
}
