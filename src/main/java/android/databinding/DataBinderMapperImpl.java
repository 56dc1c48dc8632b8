/*
 * Maps layout resources to their binding classes in both directions. A layout id is first turned
 * into a small local id through INTERNAL_LAYOUT_ID_LOOKUP. That local id picks a case in
 * getDataBinder, which checks the root view's tag before it builds the binding. getLayoutId goes
 * the other way, from tag string to layout id, through InnerLayoutIdLookup. Both tables and the
 * switch must list the same 35 layouts with the same tag strings; otherwise a layout is reported
 * as unknown or rejected with an exception. All state is static, filled once in static
 * initializers and only read after that.
 */
package android.databinding;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import java.util.HashMap;

import tw.pelrolio.android.inspectionplan.R;

import tw.pelrolio.android.inspectionplan.databinding.ActivityInspectionObjectBinding;
import tw.pelrolio.android.inspectionplan.databinding.ActivityInspectionPlanBinding;
import tw.pelrolio.android.inspectionplan.databinding.ActivityInspectionPlanDetailBinding;
import tw.pelrolio.android.inspectionplan.databinding.ActivityInspectionPlanObjectGuideBinding;
import tw.pelrolio.android.inspectionplan.databinding.ActivityInspectionReformBinding;
import tw.pelrolio.android.inspectionplan.databinding.ActivityInspectionReformDetailBinding;
import tw.pelrolio.android.inspectionplan.databinding.ActivityInspectionReformPlanBinding;
import tw.pelrolio.android.inspectionplan.databinding.DialogSelectBinding;
import tw.pelrolio.android.inspectionplan.databinding.FragmentInspectionPlanCameraBinding;
import tw.pelrolio.android.inspectionplan.databinding.FragmentInspectionPlanCompletePointBinding;
import tw.pelrolio.android.inspectionplan.databinding.FragmentInspectionPlanIncidentBinding;
import tw.pelrolio.android.inspectionplan.databinding.FragmentInspectionPlanObjectBinding;
import tw.pelrolio.android.inspectionplan.databinding.FragmentInspectionPlanUncompletePointBinding;
import tw.pelrolio.android.inspectionplan.databinding.FragmentInspectionPlanVisitorBinding;
import tw.pelrolio.android.inspectionplan.databinding.IncludeNoContentBinding;
import tw.pelrolio.android.inspectionplan.databinding.IncludeTitleBarBinding;
import tw.pelrolio.android.inspectionplan.databinding.ItemDownloadFooterBinding;
import tw.pelrolio.android.inspectionplan.databinding.ItemDownloadGroupBinding;
import tw.pelrolio.android.inspectionplan.databinding.ItemDownloadItemBinding;
import tw.pelrolio.android.inspectionplan.databinding.ItemFileBinding;
import tw.pelrolio.android.inspectionplan.databinding.ItemFileFooterBinding;
import tw.pelrolio.android.inspectionplan.databinding.ItemFileGroupBinding;
import tw.pelrolio.android.inspectionplan.databinding.ItemFileItemBinding;
import tw.pelrolio.android.inspectionplan.databinding.ItemFilesBinding;
import tw.pelrolio.android.inspectionplan.databinding.ItemInspectionPlanBinding;
import tw.pelrolio.android.inspectionplan.databinding.ItemInspectionPlanCompletePointBinding;
import tw.pelrolio.android.inspectionplan.databinding.ItemInspectionPlanIncidentBinding;
import tw.pelrolio.android.inspectionplan.databinding.ItemInspectionPlanUncompletePointBinding;
import tw.pelrolio.android.inspectionplan.databinding.ItemInspectionReformBinding;
import tw.pelrolio.android.inspectionplan.databinding.ItemInspectionTrackBinding;
import tw.pelrolio.android.inspectionplan.databinding.ItemInspectionTrackNewBinding;
import tw.pelrolio.android.inspectionplan.databinding.ItemPlanObjectBinding;
import tw.pelrolio.android.inspectionplan.databinding.ItemPlanVisitorBinding;
import tw.pelrolio.android.inspectionplan.databinding.LayoutDownloadBinding;
import tw.pelrolio.android.inspectionplan.databinding.LayoutPictureEditerBinding;

/**
 * The app's data binding mapper, written in the form the data binding compiler generates.
 * DataBindingUtil creates it with its no-argument constructor and asks it, for a layout id, which
 * binding class to build; the binding is only created when the root view carries the layout's
 * "layout/<name>_0" tag. It covers every layout of the inspection module that has a binding class,
 * including the two layouts pulled in with include (include_title_bar, include_no_content).
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local ids run from 1 to 35 with no gaps, in the alphabetical order of the layout names. None
   * of them is 0, because SparseIntArray.get answers 0 for a key it does not hold, and
   * getDataBinder reads 0 as "no binding for this layout".
   */
  private static final int LAYOUT_ACTIVITYINSPECTIONOBJECT = 1;
  private static final int LAYOUT_ACTIVITYINSPECTIONPLAN = 2;
  private static final int LAYOUT_ACTIVITYINSPECTIONPLANDETAIL = 3;
  private static final int LAYOUT_ACTIVITYINSPECTIONPLANOBJECTGUIDE = 4;
  private static final int LAYOUT_ACTIVITYINSPECTIONREFORM = 5;
  private static final int LAYOUT_ACTIVITYINSPECTIONREFORMDETAIL = 6;
  private static final int LAYOUT_ACTIVITYINSPECTIONREFORMPLAN = 7;
  private static final int LAYOUT_DIALOGSELECT = 8;
  private static final int LAYOUT_FRAGMENTINSPECTIONPLANCAMERA = 9;
  private static final int LAYOUT_FRAGMENTINSPECTIONPLANCOMPLETEPOINT = 10;
  private static final int LAYOUT_FRAGMENTINSPECTIONPLANINCIDENT = 11;
  private static final int LAYOUT_FRAGMENTINSPECTIONPLANOBJECT = 12;
  private static final int LAYOUT_FRAGMENTINSPECTIONPLANUNCOMPLETEPOINT = 13;
  private static final int LAYOUT_FRAGMENTINSPECTIONPLANVISITOR = 14;
  /**
   * The two include layouts get local ids like any other layout. getDataBinder builds
   * IncludeNoContentBinding or IncludeTitleBarBinding for their root views through the same tag
   * check as the rest.
   */
  private static final int LAYOUT_INCLUDENOCONTENT = 15;
  private static final int LAYOUT_INCLUDETITLEBAR = 16;
  private static final int LAYOUT_ITEMDOWNLOADFOOTER = 17;
  private static final int LAYOUT_ITEMDOWNLOADGROUP = 18;
  private static final int LAYOUT_ITEMDOWNLOADITEM = 19;
  private static final int LAYOUT_ITEMFILE = 20;
  private static final int LAYOUT_ITEMFILEFOOTER = 21;
  private static final int LAYOUT_ITEMFILEGROUP = 22;
  private static final int LAYOUT_ITEMFILEITEM = 23;
  private static final int LAYOUT_ITEMFILES = 24;
  private static final int LAYOUT_ITEMINSPECTIONPLAN = 25;
  private static final int LAYOUT_ITEMINSPECTIONPLANCOMPLETEPOINT = 26;
  private static final int LAYOUT_ITEMINSPECTIONPLANINCIDENT = 27;
  private static final int LAYOUT_ITEMINSPECTIONPLANUNCOMPLETEPOINT = 28;
  private static final int LAYOUT_ITEMINSPECTIONREFORM = 29;
  private static final int LAYOUT_ITEMINSPECTIONTRACK = 30;
  private static final int LAYOUT_ITEMINSPECTIONTRACKNEW = 31;
  private static final int LAYOUT_ITEMPLANOBJECT = 32;
  private static final int LAYOUT_ITEMPLANVISITOR = 33;
  private static final int LAYOUT_LAYOUTDOWNLOAD = 34;
  /**
   * The highest id, 35, equals the number of layouts, which is also the initial capacity given to
   * both lookup tables.
   */
  private static final int LAYOUT_LAYOUTPICTUREEDITER = 35;

  /**
   * Keyed by R.layout value and holding the local id, so the switch in getDataBinder can branch on
   * these small constants instead of on the resource values. It is filled only in the static block
   * below and is only read afterwards.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(35);

  static {
    // Every local id needs one entry here. If a layout is left out, getDataBinder returns null for
    // it even when its case exists, because the lookup yields 0 before the switch is reached.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_inspection_object, LAYOUT_ACTIVITYINSPECTIONOBJECT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_inspection_plan, LAYOUT_ACTIVITYINSPECTIONPLAN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_inspection_plan_detail, LAYOUT_ACTIVITYINSPECTIONPLANDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_inspection_plan_object_guide, LAYOUT_ACTIVITYINSPECTIONPLANOBJECTGUIDE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_inspection_reform, LAYOUT_ACTIVITYINSPECTIONREFORM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_inspection_reform_detail, LAYOUT_ACTIVITYINSPECTIONREFORMDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_inspection_reform_plan, LAYOUT_ACTIVITYINSPECTIONREFORMPLAN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_select, LAYOUT_DIALOGSELECT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_inspection_plan_camera, LAYOUT_FRAGMENTINSPECTIONPLANCAMERA);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_inspection_plan_complete_point, LAYOUT_FRAGMENTINSPECTIONPLANCOMPLETEPOINT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_inspection_plan_incident, LAYOUT_FRAGMENTINSPECTIONPLANINCIDENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_inspection_plan_object, LAYOUT_FRAGMENTINSPECTIONPLANOBJECT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_inspection_plan_uncomplete_point, LAYOUT_FRAGMENTINSPECTIONPLANUNCOMPLETEPOINT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_inspection_plan_visitor, LAYOUT_FRAGMENTINSPECTIONPLANVISITOR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.include_no_content, LAYOUT_INCLUDENOCONTENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.include_title_bar, LAYOUT_INCLUDETITLEBAR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_download_footer, LAYOUT_ITEMDOWNLOADFOOTER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_download_group, LAYOUT_ITEMDOWNLOADGROUP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_download_item, LAYOUT_ITEMDOWNLOADITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_file, LAYOUT_ITEMFILE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_file_footer, LAYOUT_ITEMFILEFOOTER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_file_group, LAYOUT_ITEMFILEGROUP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_file_item, LAYOUT_ITEMFILEITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_files, LAYOUT_ITEMFILES);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_inspection_plan, LAYOUT_ITEMINSPECTIONPLAN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_inspection_plan_complete_point, LAYOUT_ITEMINSPECTIONPLANCOMPLETEPOINT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_inspection_plan_incident, LAYOUT_ITEMINSPECTIONPLANINCIDENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_inspection_plan_uncomplete_point, LAYOUT_ITEMINSPECTIONPLANUNCOMPLETEPOINT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_inspection_reform, LAYOUT_ITEMINSPECTIONREFORM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_inspection_track, LAYOUT_ITEMINSPECTIONTRACK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_inspection_track_new, LAYOUT_ITEMINSPECTIONTRACKNEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_plan_object, LAYOUT_ITEMPLANOBJECT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_plan_visitor, LAYOUT_ITEMPLANVISITOR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_download, LAYOUT_LAYOUTDOWNLOAD);
    // Adding a layout takes four matching pieces: a new constant, an entry here, a case in
    // getDataBinder and a tag in InnerLayoutIdLookup, all spelled from the same layout name.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_picture_editer, LAYOUT_LAYOUTPICTUREEDITER);
  }

  /**
   * Holds no instance state, since both lookups and the BR table are static; every instance
   * therefore gives the same answers.
   */
  public DataBinderMapperImpl() {
  }

  /**
   * Builds the binding for a single root view. The layout id goes through
   * INTERNAL_LAYOUT_ID_LOOKUP, and an unknown id returns null without touching the view. A known
   * id requires a root tag equal to its "layout/<name>_0" string; a missing or different tag ends
   * in an exception rather than null.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // For example, R.layout.dialog_select yields 8 (LAYOUT_DIALOGSELECT), while any layout id not
    // put in the static block yields 0.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // Strictly greater than zero, since 0 is what SparseIntArray.get returns for a missing key and
    // no local id uses it.
    if(localizedLayoutId > 0) {
      // The tag is read only once the layout is known, so views of layouts this mapper does not
      // handle are never inspected.
      final Object tag = view.getTag();
      if(tag == null) {
        // An untagged root of a handled layout throws a RuntimeException instead of falling back
        // to null, so the problem surfaces at once.
        throw new RuntimeException("view must have a tag");
      }
      // Each case accepts exactly one tag string, compared with equals. A non-String tag, or a tag
      // with any other name or suffix, never matches.
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYINSPECTIONOBJECT: {
          // Trace: R.layout.activity_inspection_object gives local id 1, the root tag
          // "layout/activity_inspection_object_0" matches, and an ActivityInspectionObjectBinding
          // is built on that view.
          if ("layout/activity_inspection_object_0".equals(tag)) {
            // The component is handed on unchanged. DataBindingComponent declares no methods, so
            // the binding receives only the reference.
            return new ActivityInspectionObjectBinding(component, view);
          }
          // A known layout whose root carries some other tag throws, and the message includes the
          // tag that was actually found next to the expected layout name.
          throw new IllegalArgumentException("The tag for activity_inspection_object is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYINSPECTIONPLAN: {
          if ("layout/activity_inspection_plan_0".equals(tag)) {
            return new ActivityInspectionPlanBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_inspection_plan is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYINSPECTIONPLANDETAIL: {
          if ("layout/activity_inspection_plan_detail_0".equals(tag)) {
            return new ActivityInspectionPlanDetailBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_inspection_plan_detail is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYINSPECTIONPLANOBJECTGUIDE: {
          if ("layout/activity_inspection_plan_object_guide_0".equals(tag)) {
            return new ActivityInspectionPlanObjectGuideBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_inspection_plan_object_guide is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYINSPECTIONREFORM: {
          if ("layout/activity_inspection_reform_0".equals(tag)) {
            return new ActivityInspectionReformBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_inspection_reform is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYINSPECTIONREFORMDETAIL: {
          if ("layout/activity_inspection_reform_detail_0".equals(tag)) {
            return new ActivityInspectionReformDetailBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_inspection_reform_detail is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYINSPECTIONREFORMPLAN: {
          if ("layout/activity_inspection_reform_plan_0".equals(tag)) {
            return new ActivityInspectionReformPlanBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_inspection_reform_plan is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGSELECT: {
          if ("layout/dialog_select_0".equals(tag)) {
            return new DialogSelectBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_select is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTINSPECTIONPLANCAMERA: {
          if ("layout/fragment_inspection_plan_camera_0".equals(tag)) {
            return new FragmentInspectionPlanCameraBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_inspection_plan_camera is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTINSPECTIONPLANCOMPLETEPOINT: {
          if ("layout/fragment_inspection_plan_complete_point_0".equals(tag)) {
            return new FragmentInspectionPlanCompletePointBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_inspection_plan_complete_point is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTINSPECTIONPLANINCIDENT: {
          if ("layout/fragment_inspection_plan_incident_0".equals(tag)) {
            return new FragmentInspectionPlanIncidentBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_inspection_plan_incident is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTINSPECTIONPLANOBJECT: {
          if ("layout/fragment_inspection_plan_object_0".equals(tag)) {
            return new FragmentInspectionPlanObjectBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_inspection_plan_object is invalid. Received: " + tag);
        }
        // complete_point (10) and uncomplete_point (13) are separate layouts with distinct tags.
        // equals never matches one against the other, even though one name contains the other.
        case  LAYOUT_FRAGMENTINSPECTIONPLANUNCOMPLETEPOINT: {
          if ("layout/fragment_inspection_plan_uncomplete_point_0".equals(tag)) {
            return new FragmentInspectionPlanUncompletePointBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_inspection_plan_uncomplete_point is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTINSPECTIONPLANVISITOR: {
          if ("layout/fragment_inspection_plan_visitor_0".equals(tag)) {
            return new FragmentInspectionPlanVisitorBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_inspection_plan_visitor is invalid. Received: " + tag);
        }
        case  LAYOUT_INCLUDENOCONTENT: {
          if ("layout/include_no_content_0".equals(tag)) {
            return new IncludeNoContentBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for include_no_content is invalid. Received: " + tag);
        }
        // include_title_bar (16) needs the tag "layout/include_title_bar_0" on the view passed in,
        // the same rule as a full screen layout.
        case  LAYOUT_INCLUDETITLEBAR: {
          if ("layout/include_title_bar_0".equals(tag)) {
            return new IncludeTitleBarBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for include_title_bar is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMDOWNLOADFOOTER: {
          if ("layout/item_download_footer_0".equals(tag)) {
            return new ItemDownloadFooterBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_download_footer is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMDOWNLOADGROUP: {
          if ("layout/item_download_group_0".equals(tag)) {
            return new ItemDownloadGroupBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_download_group is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMDOWNLOADITEM: {
          if ("layout/item_download_item_0".equals(tag)) {
            return new ItemDownloadItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_download_item is invalid. Received: " + tag);
        }
        // item_file (20) and item_files (24) differ by one letter, and each case accepts only its
        // own tag.
        case  LAYOUT_ITEMFILE: {
          if ("layout/item_file_0".equals(tag)) {
            return new ItemFileBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_file is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMFILEFOOTER: {
          if ("layout/item_file_footer_0".equals(tag)) {
            return new ItemFileFooterBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_file_footer is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMFILEGROUP: {
          if ("layout/item_file_group_0".equals(tag)) {
            return new ItemFileGroupBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_file_group is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMFILEITEM: {
          if ("layout/item_file_item_0".equals(tag)) {
            return new ItemFileItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_file_item is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMFILES: {
          if ("layout/item_files_0".equals(tag)) {
            return new ItemFilesBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_files is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMINSPECTIONPLAN: {
          if ("layout/item_inspection_plan_0".equals(tag)) {
            return new ItemInspectionPlanBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_inspection_plan is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMINSPECTIONPLANCOMPLETEPOINT: {
          if ("layout/item_inspection_plan_complete_point_0".equals(tag)) {
            return new ItemInspectionPlanCompletePointBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_inspection_plan_complete_point is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMINSPECTIONPLANINCIDENT: {
          if ("layout/item_inspection_plan_incident_0".equals(tag)) {
            return new ItemInspectionPlanIncidentBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_inspection_plan_incident is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMINSPECTIONPLANUNCOMPLETEPOINT: {
          if ("layout/item_inspection_plan_uncomplete_point_0".equals(tag)) {
            return new ItemInspectionPlanUncompletePointBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_inspection_plan_uncomplete_point is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMINSPECTIONREFORM: {
          if ("layout/item_inspection_reform_0".equals(tag)) {
            return new ItemInspectionReformBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_inspection_reform is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMINSPECTIONTRACK: {
          if ("layout/item_inspection_track_0".equals(tag)) {
            return new ItemInspectionTrackBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_inspection_track is invalid. Received: " + tag);
        }
        // item_inspection_track_new (31) has its own tag, so a root tagged
        // "layout/item_inspection_track_0" is accepted only under local id 30.
        case  LAYOUT_ITEMINSPECTIONTRACKNEW: {
          if ("layout/item_inspection_track_new_0".equals(tag)) {
            return new ItemInspectionTrackNewBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_inspection_track_new is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMPLANOBJECT: {
          if ("layout/item_plan_object_0".equals(tag)) {
            return new ItemPlanObjectBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_plan_object is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMPLANVISITOR: {
          if ("layout/item_plan_visitor_0".equals(tag)) {
            return new ItemPlanVisitorBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_plan_visitor is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTDOWNLOAD: {
          if ("layout/layout_download_0".equals(tag)) {
            return new LayoutDownloadBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_download is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTPICTUREEDITER: {
          if ("layout/layout_picture_editer_0".equals(tag)) {
            return new LayoutPictureEditerBinding(component, view);
          }
          // Last case. All 35 cases either return a binding or throw, so none of them falls
          // through to the null below.
          throw new IllegalArgumentException("The tag for layout_picture_editer is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when the layout id is not in INTERNAL_LAYOUT_ID_LOOKUP, meaning this mapper has
    // no binding for it.
    return null;
  }

  /**
   * Variant for layouts bound over several root views. It checks its input like the single-view
   * method but has no layout to build, so it ends in null or an exception.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // Only layouts with a <merge> root bind several root views; this app has none.
    if(views == null || views.length == 0) {
      // Null or empty input returns before views[0] is read, which would otherwise throw.
      return null;
    }
    // Same lookup as in the single-view method; an unknown layout returns null after the views
    // check.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is checked; the other views are not looked at.
      final Object tag = views[0].getTag();
      if(tag == null) {
        // Even here, a known layout whose first view is untagged throws rather than returning
        // null.
        throw new RuntimeException("view must have a tag");
      }
      // No case is listed, so a tagged view of a known layout falls straight through to the null
      // below.
      switch(localizedLayoutId) {
      }
    }
    // Reached for unknown layouts and, because the switch is empty, for every tagged known layout
    // too.
    return null;
  }

  /**
   * Reverse of the tag check in getDataBinder: turns a "layout/<name>_0" tag into its R.layout id,
   * with 0 meaning no match.
   */
  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      // A null tag is answered before the map is consulted, with the same 0 that an unknown tag
      // gets.
      return 0;
    }
    // For example, "layout/item_files_0" gives R.layout.item_files, while "layout/item_files_1" or
    // any other unlisted string gives null here.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // The null check must come before unboxing; returning tmpVal directly as an int would throw
    // NullPointerException for an unknown tag.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Turns a BR field id into its name; only id 0 is registered.
   */
  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get returns null for an absent key, so every id except 0 yields null.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Holder class. Java initializes a nested class on first use, so its table is filled when sKeys
   * is first read, not when the mapper class loads.
   */
  private static class InnerBrLookup {
    /**
     * A capacity of 1 fits its single entry.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(1);

    static {
      // Id 0 is named "_all", the only BR entry this mapper knows.
      sKeys.put(0, "_all");
    }
  }

  /**
   * Also a holder class, so the 35 string keys are built only when getLayoutId first reads sKeys.
   */
  private static class InnerLayoutIdLookup {
    /**
     * HashMap rounds a capacity of 35 up to 64 buckets. With the default 0.75 load factor that
     * allows 48 entries, so the 35 puts below never resize the table.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(35);

    static {
      // Each key must match, character for character, the string getDataBinder compares for the
      // same layout. A mismatch would let getLayoutId find a tag that getDataBinder then rejects,
      // or the reverse.
      sKeys.put("layout/activity_inspection_object_0", R.layout.activity_inspection_object);
      sKeys.put("layout/activity_inspection_plan_0", R.layout.activity_inspection_plan);
      sKeys.put("layout/activity_inspection_plan_detail_0", R.layout.activity_inspection_plan_detail);
      sKeys.put("layout/activity_inspection_plan_object_guide_0", R.layout.activity_inspection_plan_object_guide);
      sKeys.put("layout/activity_inspection_reform_0", R.layout.activity_inspection_reform);
      sKeys.put("layout/activity_inspection_reform_detail_0", R.layout.activity_inspection_reform_detail);
      sKeys.put("layout/activity_inspection_reform_plan_0", R.layout.activity_inspection_reform_plan);
      sKeys.put("layout/dialog_select_0", R.layout.dialog_select);
      sKeys.put("layout/fragment_inspection_plan_camera_0", R.layout.fragment_inspection_plan_camera);
      sKeys.put("layout/fragment_inspection_plan_complete_point_0", R.layout.fragment_inspection_plan_complete_point);
      sKeys.put("layout/fragment_inspection_plan_incident_0", R.layout.fragment_inspection_plan_incident);
      sKeys.put("layout/fragment_inspection_plan_object_0", R.layout.fragment_inspection_plan_object);
      sKeys.put("layout/fragment_inspection_plan_uncomplete_point_0", R.layout.fragment_inspection_plan_uncomplete_point);
      sKeys.put("layout/fragment_inspection_plan_visitor_0", R.layout.fragment_inspection_plan_visitor);
      // The include layouts can be looked up by tag too, like every other entry.
      sKeys.put("layout/include_no_content_0", R.layout.include_no_content);
      sKeys.put("layout/include_title_bar_0", R.layout.include_title_bar);
      sKeys.put("layout/item_download_footer_0", R.layout.item_download_footer);
      sKeys.put("layout/item_download_group_0", R.layout.item_download_group);
      sKeys.put("layout/item_download_item_0", R.layout.item_download_item);
      sKeys.put("layout/item_file_0", R.layout.item_file);
      sKeys.put("layout/item_file_footer_0", R.layout.item_file_footer);
      sKeys.put("layout/item_file_group_0", R.layout.item_file_group);
      sKeys.put("layout/item_file_item_0", R.layout.item_file_item);
      sKeys.put("layout/item_files_0", R.layout.item_files);
      sKeys.put("layout/item_inspection_plan_0", R.layout.item_inspection_plan);
      sKeys.put("layout/item_inspection_plan_complete_point_0", R.layout.item_inspection_plan_complete_point);
      sKeys.put("layout/item_inspection_plan_incident_0", R.layout.item_inspection_plan_incident);
      sKeys.put("layout/item_inspection_plan_uncomplete_point_0", R.layout.item_inspection_plan_uncomplete_point);
      sKeys.put("layout/item_inspection_reform_0", R.layout.item_inspection_reform);
      sKeys.put("layout/item_inspection_track_0", R.layout.item_inspection_track);
      sKeys.put("layout/item_inspection_track_new_0", R.layout.item_inspection_track_new);
      sKeys.put("layout/item_plan_object_0", R.layout.item_plan_object);
      sKeys.put("layout/item_plan_visitor_0", R.layout.item_plan_visitor);
      sKeys.put("layout/layout_download_0", R.layout.layout_download);
      // Last of the 35 entries, one per local id above.
      sKeys.put("layout/layout_picture_editer_0", R.layout.layout_picture_editer);
    }
  }
}
