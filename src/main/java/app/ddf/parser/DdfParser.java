/*
 * Reads a device description XML stream in one forward pass and fills public lists with parameter
 * groups, parameter definitions, warning and error codes, and dashboard, device info, event log
 * and normal data items. A set of boolean flags tracks which section the parser is inside, and
 * each `Item-` start tag is added to every list whose flag is set at that moment. Parameter
 * definitions are collected from `Param-` end tags that carry attributes. A later attribute-less
 * `Param-` start tag looks up the matching definition, so its `Item-` and `Set-` children attach
 * to that stored `Param`. Parser and I/O failures leave `parse` as unchecked throws of the same
 * exception object.
 */
package app.ddf.parser;

import android.util.Log;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import app.ddf.parser.model.ErrorItem;
import app.ddf.parser.model.Param;
import app.ddf.parser.model.ParamGroup;
import app.ddf.parser.model.NormalItem;
import app.ddf.parser.model.DataItem;
import app.ddf.parser.model.WarningItem;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

/**
 * All results are public mutable fields filled in place by `parse`. A second `parse` on the same
 * instance appends to `groups`, `params`, `warnings`, `errors` and the data item lists rather than
 * replacing them. `versionFound` stays true after the first parse, so `firmwareVersion` is not
 * updated again.
 */
public final class DdfParser {

	/**
	 * Log tag used when a referenced parameter id has no matching definition.
	 */
	public final String tag = DdfParser.class.getSimpleName();


	/**
	 * groups
	 * <pre>
	 *     list of all groups
	 * </pre>
	 */
	public List<ParamGroup> groups = new ArrayList<ParamGroup>();

	/**
	 * params
	 * <pre>
	 *     list of all groups parameters
	 * </pre>
	 */
	public List<Param> params = new ArrayList<Param>();
	/**
	 * Replaced with a new list at each attribute-less `Param-` start tag, so after parsing it
	 * holds only the `Item-` children of the last such tag; earlier lists stay reachable through
	 * the `Param` objects they were assigned to.
	 */
	public List<ParamItem> paramItems = new ArrayList<ParamItem>();
	/**
	 * Same lifecycle as `paramItems`, but for `Set-` children of the current parameter reference.
	 */
	public List<ParamItem> setItems = new ArrayList<ParamItem>();
	/**
	 * One entry per `Item-` start tag seen while inside a `Warning` element, in document order.
	 */
	public List<WarningItem> warnings = new ArrayList<WarningItem>();
	/**
	 * One entry per `Item-` start tag seen while inside an `Error` element, in document order.
	 */
	public List<ErrorItem> errors = new ArrayList<ErrorItem>();
	public List<NormalItem> normalItems = new ArrayList<NormalItem>();
	/**
	 * The three `DataItem` lists are filled by the same attribute mapping, each gated by its own
	 * section flag.
	 */
	public List<DataItem> dashBoardItems = new ArrayList<DataItem>();
	public List<DataItem> deviceInfoItems = new ArrayList<DataItem>();
	public List<DataItem> eventLogItems = new ArrayList<DataItem>();
	/**
	 * Makes the first `OrigVersion` tag win; later ones are ignored, including ones in a later
	 * call to `parse`.
	 */
	public boolean versionFound = false;
	/**
	 * Stays empty until an `OrigVersion` tag is seen, then holds `FWVer`, "Not Available" when
	 * that attribute is empty, or "Tag not found" when it is absent.
	 */
	public String firmwareVersion = "";

	/**
	 * Walks every event until END_DOCUMENT and runs each event through all the checks below in a
	 * fixed order, so one event can trigger more than one block. The stream is not closed here;
	 * the caller owns it.
	 */
	public void parse(InputStream inputStream) {
		try {
			XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
			// With namespace awareness on, `getName` returns the local name without any prefix,
			// which is what the tag name comparisons below are written against.
			factory.setNamespaceAware(true);
			XmlPullParser xpp = factory.newPullParser();
			// A null encoding asks the pull parser to detect the encoding from the stream itself,
			// for example from the XML declaration.
			xpp.setInput(inputStream, null);
			int eventType = xpp.getEventType();

			// Section state for the current position in the document. These are independent flags
			// rather than one state value, so if two are set at once (say `isDashBoard` and
			// `isPAWarning`) a single `Item-` tag is added to both lists.
			boolean isPAParam = false;
			boolean isPAWarning = false;
			boolean isPAError = false;
			boolean isDashBoard = false;
			boolean isNormalItems = false;
			boolean isDeviceInfo = false;
			boolean isEventlog = false;

			// Starts as an empty `Param` so the `Item-` and `Set-` handlers always have an object
			// to attach to, even before any definition has been matched.
			Param param = new Param();

			ErrorItem errorItem;
			WarningItem warningItem;
			DataItem dataItem;
			NormalItem normalItem;
			ParamGroup paramGroup;
			// The first event is START_DOCUMENT, whose name is null, so no block fires until the
			// first real tag.
			while (eventType != XmlPullParser.END_DOCUMENT) {
				// Null for text, document and other non-tag events, which is why every check below
				// tests `name != null` before comparing.
				String name = xpp.getName();

				if (XmlPullParser.START_TAG == eventType && name != null && name.equalsIgnoreCase("OrigVersion")) {
					if (!versionFound){
						// Every attribute read in this method follows the same three-way rule. For
						// example, FWVer="abc" gives "abc", FWVer="" gives "Not Available", and no
						// FWVer attribute at all gives "Tag not found". Downstream code can
						// therefore tell an empty attribute from a missing one without null
						// checks.
						firmwareVersion = xpp.getAttributeValue(null, "FWVer") != null ?
								xpp.getAttributeValue(null, "FWVer").equals("") ? "Not Available" : xpp.getAttributeValue(null, "FWVer") : "Tag not found";
						versionFound = true;
					}
				}

				// Entering `NormalItems` turns off the parameter, warning and error sections, but
				// the dashboard, device info and event log flags are left as they are. There is no
				// end-tag check for `NormalItems`; the flag is cleared only by a `group-` end tag,
				// a `Warning` or `Error` start tag, or a warning item.
				if (XmlPullParser.START_TAG == eventType && name != null && name.equalsIgnoreCase("NormalItems")) {
					isPAParam = false;
					isPAWarning = false;
					isPAError = false;
					isNormalItems = true;
				}

				// `regionMatches` with ignoreCase true accepts any case of the `Item-` prefix, so
				// "item-3" and "ITEM-3" both match, while "Items" does not because the hyphen is
				// required. The full tag name, prefix included, is stored as the item name.
				if (XmlPullParser.START_TAG == eventType && name != null && name.regionMatches(true, 0, "Item-", 0, "Item-".length()) && isNormalItems) {
					normalItem = new NormalItem();
					normalItem.name = name;
					normalItem.label = xpp.getAttributeValue(null, "Name") != null ?
							xpp.getAttributeValue(null, "Name").equals("") ? "Not Available" : xpp.getAttributeValue(null, "Name") : "Tag not found";
					normalItem.setName_CHT(xpp.getAttributeValue(null, "Name_CHT") != null ?
							xpp.getAttributeValue(null, "Name_CHT").equals("") ? "Not Available" : xpp.getAttributeValue(null, "Name_CHT") : "Tag not found");
					normalItem.setName_CHS(xpp.getAttributeValue(null, "Name_CHS") != null ?
							xpp.getAttributeValue(null, "Name_CHS").equals("") ? "Not Available" : xpp.getAttributeValue(null, "Name_CHS") : "Tag not found");
					normalItem.address = xpp.getAttributeValue(null, "Address") != null ?
							xpp.getAttributeValue(null, "Address").equals("") ? "Not Available" : xpp.getAttributeValue(null, "Address") : "Tag not found";
					normalItem.scale = xpp.getAttributeValue(null, "Scale") != null ?
							xpp.getAttributeValue(null, "Scale").equals("") ? "Not Available" : xpp.getAttributeValue(null, "Scale") : "Tag not found";
					normalItem.unit = xpp.getAttributeValue(null, "Unit") != null ?
							xpp.getAttributeValue(null, "Unit").equals("") ? "Not Available" : xpp.getAttributeValue(null, "Unit") : "Tag not found";
					normalItems.add(normalItem);
				}

				// Matches any end tag whose lowercased name contains "group-" anywhere, not only
				// at the start. The group is built from attributes read while the parser sits on
				// the end tag.
				if (XmlPullParser.END_TAG == eventType && name != null && name.toLowerCase(Locale.ROOT).contains("group-")) {
					paramGroup = new ParamGroup();
					paramGroup.name = xpp.getAttributeValue(null, "Name") != null ?
							xpp.getAttributeValue(null, "Name").equals("") ? "Not Available" : xpp.getAttributeValue(null, "Name") : "Tag not found";
					paramGroup.name_CHT = xpp.getAttributeValue(null, "Name_CHT") != null ?
							xpp.getAttributeValue(null, "Name_CHT").equals("") ? "Not Available" : xpp.getAttributeValue(null, "Name_CHT") : "Tag not found";
					paramGroup.name_CHS = xpp.getAttributeValue(null, "Name_CHS") != null ?
							xpp.getAttributeValue(null, "Name_CHS").equals("") ? "Not Available" : xpp.getAttributeValue(null, "Name_CHS") : "Tag not found";
					paramGroup.paramNo = xpp.getAttributeValue(null, "ParamNo") != null ?
							xpp.getAttributeValue(null, "ParamNo").equals("") ? "Not Available" : xpp.getAttributeValue(null, "ParamNo") : "Tag not found";
					// part of the tag name after the first '-', or "-" if there is none
					paramGroup.param = name.indexOf('-') >= 0 ? name.substring(name.indexOf('-') + 1) : "-";

					// Groups are appended in the order their closing tags appear, so a nested
					// group is listed before the group that encloses it.
					groups.add(paramGroup);

					// Closing a group also closes any open parameter reference and the normal
					// items section.
					isPAParam = false;
					isNormalItems = false;

				}
				// Parameter definitions are recognised on an end tag whose name contains "param-"
				// in any case and for which the parser reports more than one attribute. The
				// attribute-less form of the same tag is handled separately below as a reference.
				if (XmlPullParser.END_TAG == eventType && name != null && name.toLowerCase(Locale.ROOT).contains("param-") && xpp.getAttributeCount() > 1) {
					// A new `Param` per definition keeps objects already added to `params`
					// unchanged. It also becomes the current target, so later `Item-` or `Set-`
					// tags attach to it until a reference tag switches `param` to a matched
					// definition.
					param = new Param();

					// part of the tag name after the first '-', or "-" if there is none
					param.id = name.indexOf('-') >= 0 ? name.substring(name.indexOf('-') + 1) : "-";
					param.name = xpp.getAttributeValue(null, "Name") != null ?
							xpp.getAttributeValue(null, "Name").equals("") ? "Not Available" : xpp.getAttributeValue(null, "Name") : "Tag not found";
					param.setName_CHT(xpp.getAttributeValue(null, "Name_CHT") != null ?
							xpp.getAttributeValue(null, "Name_CHT").equals("") ? "Not Available" : xpp.getAttributeValue(null, "Name_CHT") : "Tag not found");
					param.setName_CHS(xpp.getAttributeValue(null, "Name_CHS") != null ?
							xpp.getAttributeValue(null, "Name_CHS").equals("") ? "Not Available" : xpp.getAttributeValue(null, "Name_CHS") : "Tag not found");
					param.max = xpp.getAttributeValue(null, "Max") != null ?
							xpp.getAttributeValue(null, "Max").equals("") ? "Not Available" : xpp.getAttributeValue(null, "Max") : "Tag not found";
					param.min = xpp.getAttributeValue(null, "Min") != null ?
							xpp.getAttributeValue(null, "Min").equals("") ? "Not Available" : xpp.getAttributeValue(null, "Min") : "Tag not found";
					param.def = xpp.getAttributeValue(null, "Default") != null ?
							xpp.getAttributeValue(null, "Default").equals("") ? "Not Available" : xpp.getAttributeValue(null, "Default") : "Tag not found";
					// Unlike the other attributes, a missing `Address` falls back to "NA" instead
					// of "Tag not found"; an empty one is still "Not Available".
					param.address = xpp.getAttributeValue(null, "Address") != null ?
							xpp.getAttributeValue(null, "Address").equals("") ? "Not Available" : xpp.getAttributeValue(null, "Address") : "NA";
					param.type = xpp.getAttributeValue(null, "Type") != null ?
							xpp.getAttributeValue(null, "Type").equals("") ? "Not Available" : xpp.getAttributeValue(null, "Type") : "Tag not found";
					param.size = xpp.getAttributeValue(null, "Size") != null ?
							xpp.getAttributeValue(null, "Size").equals("") ? "Not Available" : xpp.getAttributeValue(null, "Size") : "Tag not found";
					param.unitName = xpp.getAttributeValue(null, "UnitName") != null ?
							xpp.getAttributeValue(null, "UnitName").equals("") ? "Not Available" : xpp.getAttributeValue(null, "UnitName") : "Tag not found";
					param.setUnitName_CHT(xpp.getAttributeValue(null, "UnitName_CHT") != null ?
							xpp.getAttributeValue(null, "UnitName_CHT").equals("") ? "Not Available" : xpp.getAttributeValue(null, "UnitName_CHT") : "Tag not found");
					param.setUnitName_CHS(xpp.getAttributeValue(null, "UnitName_CHS") != null ?
							xpp.getAttributeValue(null, "UnitName_CHS").equals("") ? "Not Available" : xpp.getAttributeValue(null, "UnitName_CHS") : "Tag not found");
					param.paramAttr = xpp.getAttributeValue(null, "ParamAttr") != null ?
							xpp.getAttributeValue(null, "ParamAttr").equals("") ? "Not Available" : xpp.getAttributeValue(null, "ParamAttr") : "Tag not found";
					param.cmdAttr = xpp.getAttributeValue(null, "CmdAttr") != null ?
							xpp.getAttributeValue(null, "CmdAttr").equals("") ? "Not Available" : xpp.getAttributeValue(null, "CmdAttr") : "Tag not found";
					param.field = xpp.getAttributeValue(null, "Field") != null ?
							xpp.getAttributeValue(null, "Field").equals("") ? "Not Available" : xpp.getAttributeValue(null, "Field") : "Tag not found";
					param.fieldAttr = xpp.getAttributeValue(null, "FieldAttr") != null ?
							xpp.getAttributeValue(null, "FieldAttr").equals("") ? "Not Available" : xpp.getAttributeValue(null, "FieldAttr") : "Tag not found";

					// Definitions are kept in document order. The reference lookup below returns
					// the first match, so with duplicate ids the earliest usable one is chosen.
					params.add(param);
				}

				// An attribute-less `Param-` start tag opens a reference section. It sets
				// `isPAParam`, starts fresh item lists and points `param` at a stored definition.
				// The lookup compares "Param-" + id against the tag name exactly, so it is
				// case-sensitive even though this check is not. For example, tag "Param-12"
				// matches a definition with id "12" unless that definition's size is "0"; a
				// missing Size becomes "Tag not found", which does not count as "0". If nothing
				// matches, the thrown exception is caught and logged, and `param` keeps its
				// previous object. When `params` is empty, no lookup happens and `param` is also
				// unchanged.
				if (XmlPullParser.START_TAG == eventType && name != null && name.toLowerCase(Locale.ROOT).contains("param-") && xpp.getAttributeCount() == 0) {
					isPAParam = true;
					paramItems = new ArrayList<ParamItem>();
					setItems = new ArrayList<ParamItem>();

					try {
						if (params.size() > 0) {
							Param found = null;
							for (Param item : params)
								if (("Param-" + item.id).equals(name) && !"0".equals(item.size)) {
									found = item;
									break;
								}
							if (found == null)
								throw new NullPointerException();
							param = found;
						}
					} catch (Exception e) {
						Log.d(tag, "Parameter Id incorrect");
					}
				}

				// Runs after the definition block on the same event, so any `Param-` end tag,
				// definition or reference, leaves the parameter section closed.
				if (XmlPullParser.END_TAG == eventType && name != null && name.toLowerCase(Locale.ROOT).contains("param-"))
					isPAParam = false;

				// `Item-` children of a parameter reference become choices, with `Name` as the
				// label and `Index` as the value. The same `paramItems` list is reassigned to
				// `param.paramItems` on every item, so the stored parameter always holds the list
				// being filled.
				if (XmlPullParser.START_TAG == eventType && name != null && name.regionMatches(true, 0, "Item-", 0, "Item-".length()) && isPAParam) {
					ParamItem paramItem = new ParamItem();

					paramItem.label = xpp.getAttributeValue(null, "Name") != null ?
							xpp.getAttributeValue(null, "Name").equals("") ? "Not Available" : xpp.getAttributeValue(null, "Name") : "Tag not found";
					// localized names are read but not stored
					xpp.getAttributeValue(null, "Name_CHT");
					xpp.getAttributeValue(null, "Name_CHS");
					// For example, Index="2" stores "2" as the value, while a missing Index stores
					// "Tag not found".
					paramItem.value = xpp.getAttributeValue(null, "Index") != null ?
							xpp.getAttributeValue(null, "Index").equals("") ? "Not Available" : xpp.getAttributeValue(null, "Index") : "Tag not found";

					paramItems.add(paramItem);
					param.paramItems = paramItems;
				}

				// The test is "contains set-" in lowercase, so any tag whose name includes that
				// text while a parameter section is open is taken, for example "Set-1" or
				// "Reset-1". These entries carry only a label. They overwrite `param.paramItems`
				// with `setItems`, so when both kinds appear under one reference, whichever kind
				// came last is what the parameter keeps.
				if (XmlPullParser.START_TAG == eventType && name != null && name.toLowerCase(Locale.ROOT).contains("set-") && isPAParam) {
					ParamItem paramItem = new ParamItem();

					paramItem.label = xpp.getAttributeValue(null, "Name") != null ?
							xpp.getAttributeValue(null, "Name").equals("") ? "Not Available" : xpp.getAttributeValue(null, "Name") : "Tag not found";
					// localized names are read but not stored
					xpp.getAttributeValue(null, "Name_CHT");
					xpp.getAttributeValue(null, "Name_CHS");

					setItems.add(paramItem);
					param.paramItems = setItems;
				}

				// The warning section closes at its own end tag. isPAWarning is also cleared by
				// an Error or NormalItems start tag.
				if (XmlPullParser.START_TAG == eventType && name != null && name.equalsIgnoreCase("Warning")) {
					// Entering `Warning` turns off the parameter and normal item sections; the
					// error flag is not touched here.
					isPAWarning = true;
					isPAParam = false;
					isNormalItems = false;

				}
				// Attribute-to-field mapping for warnings: the tag name goes into `code`, `Code`
				// into `messageName`, the `DescrName_CHT` and `DescrName_CHS` translations into
				// `messageName_CHT` and `messageName_CHS`, and `SolutionName` into `warningName`.
				if (XmlPullParser.START_TAG == eventType && name != null && name.regionMatches(true, 0, "Item-", 0, "Item-".length()) && isPAWarning) {
					warningItem = new WarningItem();
					warningItem.code = name;
					warningItem.messageName = xpp.getAttributeValue(null, "Code") != null ?
							xpp.getAttributeValue(null, "Code").equals("") ? "Not Available" : xpp.getAttributeValue(null, "Code") : "Tag not found";
					warningItem.descrName = xpp.getAttributeValue(null, "DescrName") != null ?
							xpp.getAttributeValue(null, "DescrName").equals("") ? "Not Available" : xpp.getAttributeValue(null, "DescrName") : "Tag not found";
					warningItem.messageName_CHT = xpp.getAttributeValue(null, "DescrName_CHT") != null ?
							xpp.getAttributeValue(null, "DescrName_CHT").equals("") ? "Not Available" : xpp.getAttributeValue(null, "DescrName_CHT") : "Tag not found";
					warningItem.messageName_CHS = xpp.getAttributeValue(null, "DescrName_CHS") != null ?
							xpp.getAttributeValue(null, "DescrName_CHS").equals("") ? "Not Available" : xpp.getAttributeValue(null, "DescrName_CHS") : "Tag not found";
					warningItem.detailName = xpp.getAttributeValue(null, "DetailName") != null ?
							xpp.getAttributeValue(null, "DetailName").equals("") ? "Not Available" : xpp.getAttributeValue(null, "DetailName") : "Tag not found";
					warningItem.warningName = xpp.getAttributeValue(null, "SolutionName") != null ?
							xpp.getAttributeValue(null, "SolutionName").equals("") ? "Not Available" : xpp.getAttributeValue(null, "SolutionName") : "Tag not found";

					warnings.add(warningItem);
					// Each warning item also closes the normal items section, in addition to the
					// same reset at the `Warning` start tag.
					isNormalItems = false;
				}

				// Only the matching end tag closes the warning section.
				if (XmlPullParser.END_TAG == eventType && name != null && name.equalsIgnoreCase("Warning")) {
					isPAWarning = false;
				}

				// Entering `Error` turns off the parameter, warning and normal item sections, so
				// one `Item-` tag there is not also recorded as a warning or choice.
				if (XmlPullParser.START_TAG == eventType && name != null && name.equalsIgnoreCase("Error")) {
					isPAError = true;
					isPAParam = false;
					isPAWarning = false;
					isNormalItems = false;

				}

				// Like Warning, the error section closes at its own end tag.
				if ((XmlPullParser.END_TAG == eventType && name != null && name.equalsIgnoreCase("Error"))) {
					// Clears only the error flag; other sections keep the state they had before
					// the error block ended.
					isPAError = false;

				}

				// Errors carry the same base fields as warnings, plus detail and solution
				// translations and the alarm content and reason names with their translations. The
				// tag name again becomes `code`, and `Code` becomes `messageName`.
				if (XmlPullParser.START_TAG == eventType && name != null && name.regionMatches(true, 0, "Item-", 0, "Item-".length()) && isPAError) {
					errorItem = new ErrorItem();
					errorItem.code = name;
					errorItem.messageName = xpp.getAttributeValue(null, "Code") != null ?
							xpp.getAttributeValue(null, "Code").equals("") ? "Not Available" : xpp.getAttributeValue(null, "Code") : "Tag not found";
					errorItem.descrName = xpp.getAttributeValue(null, "DescrName") != null ?
							xpp.getAttributeValue(null, "DescrName").equals("") ? "Not Available" : xpp.getAttributeValue(null, "DescrName") : "Tag not found";
					errorItem.messageName_CHT = xpp.getAttributeValue(null, "DescrName_CHT") != null ?
							xpp.getAttributeValue(null, "DescrName_CHT").equals("") ? "Not Available" : xpp.getAttributeValue(null, "DescrName_CHT") : "Tag not found";
					errorItem.messageName_CHS = xpp.getAttributeValue(null, "DescrName_CHS") != null ?
							xpp.getAttributeValue(null, "DescrName_CHS").equals("") ? "Not Available" : xpp.getAttributeValue(null, "DescrName_CHS") : "Tag not found";
					errorItem.detailName = xpp.getAttributeValue(null, "DetailName") != null ?
							xpp.getAttributeValue(null, "DetailName").equals("") ? "Not Available" : xpp.getAttributeValue(null, "DetailName") : "Tag not found";
					errorItem.detailName_CHT = xpp.getAttributeValue(null, "DetailName_CHT") != null ?
							xpp.getAttributeValue(null, "DetailName_CHT").equals("") ? "Not Available" : xpp.getAttributeValue(null, "DetailName_CHT") : "Tag not found";
					errorItem.detailName_CHS = xpp.getAttributeValue(null, "DetailName_CHS") != null ?
							xpp.getAttributeValue(null, "DetailName_CHS").equals("") ? "Not Available" : xpp.getAttributeValue(null, "DetailName_CHS") : "Tag not found";
					errorItem.solutionName = xpp.getAttributeValue(null, "SolutionName") != null ?
							xpp.getAttributeValue(null, "SolutionName").equals("") ? "Not Available" : xpp.getAttributeValue(null, "SolutionName") : "Tag not found";
					errorItem.solutionName_CHT = xpp.getAttributeValue(null, "SolutionName_CHT") != null ?
							xpp.getAttributeValue(null, "SolutionName_CHT").equals("") ? "Not Available" : xpp.getAttributeValue(null, "SolutionName_CHT") : "Tag not found";
					errorItem.solutionName_CHS = xpp.getAttributeValue(null, "SolutionName_CHS") != null ?
							xpp.getAttributeValue(null, "SolutionName_CHS").equals("") ? "Not Available" : xpp.getAttributeValue(null, "SolutionName_CHS") : "Tag not found";
					errorItem.alarmContentName = xpp.getAttributeValue(null, "AlarmContentName") != null ?
							xpp.getAttributeValue(null, "AlarmContentName").equals("") ? "Not Available" : xpp.getAttributeValue(null, "AlarmContentName") : "Tag not found";
					errorItem.setAlarmContentName_CHT(xpp.getAttributeValue(null, "AlarmContentName_CHT") != null ?
							xpp.getAttributeValue(null, "AlarmContentName_CHT").equals("") ? "Not Available" : xpp.getAttributeValue(null, "AlarmContentName_CHT") : "Tag not found");
					errorItem.setAlarmContentName_CHS(xpp.getAttributeValue(null, "AlarmContentName_CHS") != null ?
							xpp.getAttributeValue(null, "AlarmContentName_CHS").equals("") ? "Not Available" : xpp.getAttributeValue(null, "AlarmContentName_CHS") : "Tag not found");
					errorItem.setAlarmReasonName(xpp.getAttributeValue(null, "AlarmReasonName") != null ?
							xpp.getAttributeValue(null, "AlarmReasonName").equals("") ? "Not Available" : xpp.getAttributeValue(null, "AlarmReasonName") : "Tag not found");
					errorItem.setAlarmReasonName_CHT(xpp.getAttributeValue(null, "AlarmReasonName_CHT") != null ?
							xpp.getAttributeValue(null, "AlarmReasonName_CHT").equals("") ? "Not Available" : xpp.getAttributeValue(null, "AlarmReasonName_CHT") : "Tag not found");
					errorItem.setAlarmReasonName_CHS(xpp.getAttributeValue(null, "AlarmReasonName_CHS") != null ?
							xpp.getAttributeValue(null, "AlarmReasonName_CHS").equals("") ? "Not Available" : xpp.getAttributeValue(null, "AlarmReasonName_CHS") : "Tag not found");

					errors.add(errorItem);
				}

				// Opening the dashboard section does not clear any other flag, so dashboard items
				// are also added to another list whose flag is still set.
				if (XmlPullParser.START_TAG == eventType && name != null && name.equalsIgnoreCase("DashBoardItems")) {
					isDashBoard = true;
				}

				// Dashboard, device info and event log items all read the same nine values: tag
				// name, `Name` and its two translations, `Range`, `Address`, `AssoParam`, `Scale`
				// and `Unit`. Some are stored through setters and some through fields.
				if (XmlPullParser.START_TAG == eventType && name != null && name.regionMatches(true, 0, "Item-", 0, "Item-".length()) && isDashBoard) {
					dataItem = new DataItem();
					dataItem.name = name;
					dataItem.label = xpp.getAttributeValue(null, "Name") != null ?
							xpp.getAttributeValue(null, "Name").equals("") ? "Not Available" : xpp.getAttributeValue(null, "Name") : "Tag not found";
					dataItem.setName_CHT(xpp.getAttributeValue(null, "Name_CHT") != null ?
							xpp.getAttributeValue(null, "Name_CHT").equals("") ? "Not Available" : xpp.getAttributeValue(null, "Name_CHT") : "Tag not found");
					dataItem.setName_CHS(xpp.getAttributeValue(null, "Name_CHS") != null ?
							xpp.getAttributeValue(null, "Name_CHS").equals("") ? "Not Available" : xpp.getAttributeValue(null, "Name_CHS") : "Tag not found");
					dataItem.setRange(xpp.getAttributeValue(null, "Range") != null ?
							xpp.getAttributeValue(null, "Range").equals("") ? "Not Available" : xpp.getAttributeValue(null, "Range") : "Tag not found");
					dataItem.address = xpp.getAttributeValue(null, "Address") != null ?
							xpp.getAttributeValue(null, "Address").equals("") ? "Not Available" : xpp.getAttributeValue(null, "Address") : "Tag not found";
					dataItem.setAssoParam(xpp.getAttributeValue(null, "AssoParam") != null ?
							xpp.getAttributeValue(null, "AssoParam").equals("") ? "Not Available" : xpp.getAttributeValue(null, "AssoParam") : "Tag not found");
					dataItem.scale = xpp.getAttributeValue(null, "Scale") != null ?
							xpp.getAttributeValue(null, "Scale").equals("") ? "Not Available" : xpp.getAttributeValue(null, "Scale") : "Tag not found";
					dataItem.unit = xpp.getAttributeValue(null, "Unit") != null ?
							xpp.getAttributeValue(null, "Unit").equals("") ? "Not Available" : xpp.getAttributeValue(null, "Unit") : "Tag not found";

					dashBoardItems.add(dataItem);
				}
				// Only the matching end tag closes the dashboard section.
				if (XmlPullParser.END_TAG == eventType && name != null && name.equalsIgnoreCase("DashBoardItems")) {
					isDashBoard = false;
				}

				// Like the dashboard, this section leaves the other flags unchanged.
				if (XmlPullParser.START_TAG == eventType && name != null && name.equalsIgnoreCase("DeviceInfoItems")) {
					isDeviceInfo = true;
				}

				// Same attribute set as a dashboard item, stored into a separate list.
				if (XmlPullParser.START_TAG == eventType && name != null && name.regionMatches(true, 0, "Item-", 0, "Item-".length()) && isDeviceInfo) {
					dataItem = new DataItem();
					dataItem.name = name;
					dataItem.label = xpp.getAttributeValue(null, "Name") != null ?
							xpp.getAttributeValue(null, "Name").equals("") ? "Not Available" : xpp.getAttributeValue(null, "Name") : "Tag not found";
					dataItem.setName_CHT(xpp.getAttributeValue(null, "Name_CHT") != null ?
							xpp.getAttributeValue(null, "Name_CHT").equals("") ? "Not Available" : xpp.getAttributeValue(null, "Name_CHT") : "Tag not found");
					dataItem.setName_CHS(xpp.getAttributeValue(null, "Name_CHS") != null ?
							xpp.getAttributeValue(null, "Name_CHS").equals("") ? "Not Available" : xpp.getAttributeValue(null, "Name_CHS") : "Tag not found");
					dataItem.setRange(xpp.getAttributeValue(null, "Range") != null ?
							xpp.getAttributeValue(null, "Range").equals("") ? "Not Available" : xpp.getAttributeValue(null, "Range") : "Tag not found");
					dataItem.address = xpp.getAttributeValue(null, "Address") != null ?
							xpp.getAttributeValue(null, "Address").equals("") ? "Not Available" : xpp.getAttributeValue(null, "Address") : "Tag not found";
					dataItem.setAssoParam(xpp.getAttributeValue(null, "AssoParam") != null ?
							xpp.getAttributeValue(null, "AssoParam").equals("") ? "Not Available" : xpp.getAttributeValue(null, "AssoParam") : "Tag not found");
					dataItem.scale = xpp.getAttributeValue(null, "Scale") != null ?
							xpp.getAttributeValue(null, "Scale").equals("") ? "Not Available" : xpp.getAttributeValue(null, "Scale") : "Tag not found";
					dataItem.setUnit(xpp.getAttributeValue(null, "Unit") != null ?
							xpp.getAttributeValue(null, "Unit").equals("") ? "Not Available" : xpp.getAttributeValue(null, "Unit") : "Tag not found");

					deviceInfoItems.add(dataItem);
				}

				// Only the matching end tag closes the device info section.
				if (XmlPullParser.END_TAG == eventType && name != null && name.equalsIgnoreCase("DeviceInfoItems")) {
					isDeviceInfo = false;
				}

				// Like the dashboard, this section leaves the other flags unchanged.
				if (XmlPullParser.START_TAG == eventType && name != null && name.equalsIgnoreCase("EventLogItems")) {
					isEventlog = true;
				}

				// Same attribute set as a dashboard item; here every value except the tag name and
				// label goes through setters.
				if (XmlPullParser.START_TAG == eventType && name != null && name.regionMatches(true, 0, "Item-", 0, "Item-".length()) && isEventlog) {
					dataItem = new DataItem();
					dataItem.name = name;
					dataItem.label = xpp.getAttributeValue(null, "Name") != null ?
							xpp.getAttributeValue(null, "Name").equals("") ? "Not Available" : xpp.getAttributeValue(null, "Name") : "Tag not found";
					dataItem.setName_CHT(xpp.getAttributeValue(null, "Name_CHT") != null ?
							xpp.getAttributeValue(null, "Name_CHT").equals("") ? "Not Available" : xpp.getAttributeValue(null, "Name_CHT") : "Tag not found");
					dataItem.setName_CHS(xpp.getAttributeValue(null, "Name_CHS") != null ?
							xpp.getAttributeValue(null, "Name_CHS").equals("") ? "Not Available" : xpp.getAttributeValue(null, "Name_CHS") : "Tag not found");
					dataItem.setRange(xpp.getAttributeValue(null, "Range") != null ?
							xpp.getAttributeValue(null, "Range").equals("") ? "Not Available" : xpp.getAttributeValue(null, "Range") : "Tag not found");
					dataItem.setAddress(xpp.getAttributeValue(null, "Address") != null ?
							xpp.getAttributeValue(null, "Address").equals("") ? "Not Available" : xpp.getAttributeValue(null, "Address") : "Tag not found");
					dataItem.setAssoParam(xpp.getAttributeValue(null, "AssoParam") != null ?
							xpp.getAttributeValue(null, "AssoParam").equals("") ? "Not Available" : xpp.getAttributeValue(null, "AssoParam") : "Tag not found");
					dataItem.setScale(xpp.getAttributeValue(null, "Scale") != null ?
							xpp.getAttributeValue(null, "Scale").equals("") ? "Not Available" : xpp.getAttributeValue(null, "Scale") : "Tag not found");
					dataItem.setUnit(xpp.getAttributeValue(null, "Unit") != null ?
							xpp.getAttributeValue(null, "Unit").equals("") ? "Not Available" : xpp.getAttributeValue(null, "Unit") : "Tag not found");

					// Event log entries keep document order.
					eventLogItems.add(dataItem);
				}

				// Only the matching end tag closes the event log section.
				if (XmlPullParser.END_TAG == eventType && name != null && name.equalsIgnoreCase("EventLogItems")) {
					isEventlog = false;
				}

				// Advancing here is the only place the loop moves forward. Malformed XML or a
				// stream read failure surfaces from this call and goes to the catch below.
				eventType = xpp.next();
			}
		} catch (Throwable t) {
			// Every failure, checked or not, is rethrown as the same object through `sneakyThrow`.
			// The `throw` keyword only tells the compiler that this branch ends; `sneakyThrow`
			// itself always throws and never returns.
			throw sneakyThrow(t);
		}
	}

	/**
	 * Rethrows parser and I/O exceptions without declaring them.
	 */
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		// The cast to T is unchecked and erased at runtime, so it never fails and the original
		// throwable keeps its type and stack trace. Callers of `parse` can receive checked parser
		// or I/O exceptions even though `parse` declares none.
		throw (T) thrown;
	}

}
