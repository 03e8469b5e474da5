/*
 * Maps this app's data-bound layouts to their binding classes, in both directions the binding
 * library asks for. getLayoutId turns a root view tag string such as "layout/activity_login_0"
 * into a layout resource id. getDataBinder turns a layout id and an inflated view into a binding
 * object. convertBrIdToString turns a numeric binding-field id back into its name. Every tag that
 * getLayoutId recognizes yields a layout id that getDataBinder has a case for, so the two lookups
 * stay in step. The class keeps no per-call state: the only shared data is the constant key table
 * in InnerBrLookup.
 */
package android.databinding;

import android.view.View;

import com.mivovex.android.R;
import com.mivovex.android.databinding.ActivityAddTeacherBinding;
import com.mivovex.android.databinding.ActivityAddfileBinding;
import com.mivovex.android.databinding.ActivityApplyBinding;
import com.mivovex.android.databinding.ActivityArticlelistBinding;
import com.mivovex.android.databinding.ActivityBatchinputBinding;
import com.mivovex.android.databinding.ActivityChangephoneBinding;
import com.mivovex.android.databinding.ActivityChangeroleBinding;
import com.mivovex.android.databinding.ActivityClassmemberBinding;
import com.mivovex.android.databinding.ActivityClassmsgdetailBinding;
import com.mivovex.android.databinding.ActivityClasssBinding;
import com.mivovex.android.databinding.ActivityClasssearchjoinBinding;
import com.mivovex.android.databinding.ActivityClasssinfoBinding;
import com.mivovex.android.databinding.ActivityCommentlistBinding;
import com.mivovex.android.databinding.ActivityCourseBuyBinding;
import com.mivovex.android.databinding.ActivityCoursedetailBinding;
import com.mivovex.android.databinding.ActivityFilelistBinding;
import com.mivovex.android.databinding.ActivityFilelistMineBinding;
import com.mivovex.android.databinding.ActivityFilelistSearchBinding;
import com.mivovex.android.databinding.ActivityFilemoveBinding;
import com.mivovex.android.databinding.ActivityFilescanBinding;
import com.mivovex.android.databinding.ActivityGlobalSearchBinding;
import com.mivovex.android.databinding.ActivityInviteBinding;
import com.mivovex.android.databinding.ActivityInviteqrcodeBinding;
import com.mivovex.android.databinding.ActivityJoinclassBinding;
import com.mivovex.android.databinding.ActivityLoginBinding;
import com.mivovex.android.databinding.ActivityMemberinfoBinding;
import com.mivovex.android.databinding.ActivityMembertoteacherBinding;
import com.mivovex.android.databinding.ActivityMineinfoBinding;
import com.mivovex.android.databinding.ActivityMsglistBinding;
import com.mivovex.android.databinding.ActivityMyaccountBinding;
import com.mivovex.android.databinding.ActivityMyvipBinding;
import com.mivovex.android.databinding.ActivityNoticeBinding;
import com.mivovex.android.databinding.ActivityPhoneBinding;
import com.mivovex.android.databinding.ActivityPreparedetailBinding;
import com.mivovex.android.databinding.ActivityScoreexchangeBinding;
import com.mivovex.android.databinding.ActivitySearchResultBinding;
import com.mivovex.android.databinding.ActivitySendmsgBinding;
import com.mivovex.android.databinding.ActivitySettingBinding;
import com.mivovex.android.databinding.ActivitySuggestionBinding;
import com.mivovex.android.databinding.ActivityTeacherinviteBinding;
import com.mivovex.android.databinding.ActivityUpdatenameBinding;
import com.mivovex.android.databinding.DialogClassAddfileBinding;
import com.mivovex.android.databinding.FragmentCourseintroduceBinding;
import com.mivovex.android.databinding.FragmentMineBinding;
import com.mivovex.android.databinding.PopClassAddBinding;

/**
 * Package-private lookup table with three independent lookups and no fields changed after
 * construction, so one instance can answer calls in any order. Adding a data-bound layout means
 * adding it in two places: a case in getDataBinder(View) and a matching tag case in getLayoutId.
 * Otherwise the tag resolves to an id that binds to null, or the id is never produced.
 */
class DataBinderMapper {
  final static int TARGET_MIN_SDK = 17;

  /**
   * Takes no arguments and sets nothing, because every lookup below reads only its parameters, R
   * constants and the static key table.
   */
  public DataBinderMapper() {
  }

  /**
   * Chooses the binding class by layout id and hands the view and the component to that class's
   * static bind method, returning whatever bind produces. The switch is the whole dispatch, so the
   * result depends only on layoutId. An id with no case falls through to null.
   */
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
    switch(layoutId) {
      // Each case pairs one layout resource with the binding class of the same name. For example,
      // R.layout.activity_add_teacher goes to ActivityAddTeacherBinding.bind(view,
      // bindingComponent), and that call builds the object that exposes the layout's views and
      // variables.
      case R.layout.activity_add_teacher:
        return ActivityAddTeacherBinding.bind(view, bindingComponent);
      case R.layout.activity_addfile:
        return ActivityAddfileBinding.bind(view, bindingComponent);
      case R.layout.activity_apply:
        return ActivityApplyBinding.bind(view, bindingComponent);
      case R.layout.activity_articlelist:
        return ActivityArticlelistBinding.bind(view, bindingComponent);
      case R.layout.activity_batchinput:
        return ActivityBatchinputBinding.bind(view, bindingComponent);
      case R.layout.activity_changephone:
        return ActivityChangephoneBinding.bind(view, bindingComponent);
      case R.layout.activity_changerole:
        return ActivityChangeroleBinding.bind(view, bindingComponent);
      case R.layout.activity_classmember:
        return ActivityClassmemberBinding.bind(view, bindingComponent);
      case R.layout.activity_classmsgdetail:
        return ActivityClassmsgdetailBinding.bind(view, bindingComponent);
      case R.layout.activity_classs:
        return ActivityClasssBinding.bind(view, bindingComponent);
      case R.layout.activity_classsearchjoin:
        return ActivityClasssearchjoinBinding.bind(view, bindingComponent);
      case R.layout.activity_classsinfo:
        return ActivityClasssinfoBinding.bind(view, bindingComponent);
      case R.layout.activity_commentlist:
        return ActivityCommentlistBinding.bind(view, bindingComponent);
      case R.layout.activity_course_buy:
        return ActivityCourseBuyBinding.bind(view, bindingComponent);
      case R.layout.activity_coursedetail:
        return ActivityCoursedetailBinding.bind(view, bindingComponent);
      case R.layout.activity_filelist:
        return ActivityFilelistBinding.bind(view, bindingComponent);
      case R.layout.activity_filelist_mine:
        return ActivityFilelistMineBinding.bind(view, bindingComponent);
      case R.layout.activity_filelist_search:
        return ActivityFilelistSearchBinding.bind(view, bindingComponent);
      case R.layout.activity_filemove:
        return ActivityFilemoveBinding.bind(view, bindingComponent);
      case R.layout.activity_filescan:
        return ActivityFilescanBinding.bind(view, bindingComponent);
      case R.layout.activity_global_search:
        return ActivityGlobalSearchBinding.bind(view, bindingComponent);
      case R.layout.activity_invite:
        return ActivityInviteBinding.bind(view, bindingComponent);
      case R.layout.activity_inviteqrcode:
        return ActivityInviteqrcodeBinding.bind(view, bindingComponent);
      case R.layout.activity_joinclass:
        return ActivityJoinclassBinding.bind(view, bindingComponent);
      case R.layout.activity_login:
        return ActivityLoginBinding.bind(view, bindingComponent);
      case R.layout.activity_memberinfo:
        return ActivityMemberinfoBinding.bind(view, bindingComponent);
      case R.layout.activity_membertoteacher:
        return ActivityMembertoteacherBinding.bind(view, bindingComponent);
      case R.layout.activity_mineinfo:
        return ActivityMineinfoBinding.bind(view, bindingComponent);
      case R.layout.activity_msglist:
        return ActivityMsglistBinding.bind(view, bindingComponent);
      case R.layout.activity_myaccount:
        return ActivityMyaccountBinding.bind(view, bindingComponent);
      case R.layout.activity_myvip:
        return ActivityMyvipBinding.bind(view, bindingComponent);
      case R.layout.activity_notice:
        return ActivityNoticeBinding.bind(view, bindingComponent);
      case R.layout.activity_phone:
        return ActivityPhoneBinding.bind(view, bindingComponent);
      case R.layout.activity_preparedetail:
        return ActivityPreparedetailBinding.bind(view, bindingComponent);
      case R.layout.activity_scoreexchange:
        return ActivityScoreexchangeBinding.bind(view, bindingComponent);
      case R.layout.activity_search_result:
        return ActivitySearchResultBinding.bind(view, bindingComponent);
      case R.layout.activity_sendmsg:
        return ActivitySendmsgBinding.bind(view, bindingComponent);
      case R.layout.activity_setting:
        return ActivitySettingBinding.bind(view, bindingComponent);
      case R.layout.activity_suggestion:
        return ActivitySuggestionBinding.bind(view, bindingComponent);
      case R.layout.activity_teacherinvite:
        return ActivityTeacherinviteBinding.bind(view, bindingComponent);
      case R.layout.activity_updatename:
        return ActivityUpdatenameBinding.bind(view, bindingComponent);
      // Dialog, fragment and popup layouts are dispatched exactly like activity layouts. The
      // mapper only sees a layout id, so it makes no distinction by where the layout is shown.
      case R.layout.dialog_class_addfile:
        return DialogClassAddfileBinding.bind(view, bindingComponent);
      case R.layout.fragment_courseintroduce:
        return FragmentCourseintroduceBinding.bind(view, bindingComponent);
      case R.layout.fragment_mine:
        return FragmentMineBinding.bind(view, bindingComponent);
      case R.layout.pop_class_add:
        return PopClassAddBinding.bind(view, bindingComponent);
    }
    // Reached for any layout id that matched no case above, including 0, which getLayoutId returns
    // for an unknown tag. Callers receive null rather than an exception and must check for it.
    return null;
  }

  /**
   * Overload for several root views at once. It returns null for every input, so none of the
   * layouts listed in this class can be bound through it.
   */
  ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
    return null;
  }

  /**
   * Resolves a root view tag to a layout resource id in two steps. It first switches on the tag's
   * String.hashCode, then confirms the match with equals. Only an exact tag string returns an id;
   * anything else ends at return 0. Tags follow the pattern "layout/" + layout name + "_0".
   */
  int getLayoutId(String tag) {
    // The null check must come before hashCode, which would otherwise throw a NullPointerException
    // on a view that carries no tag.
    if (tag == null) {
      return 0;
    }
    // The hash is computed once and used as the switch key, so an unknown tag costs a single hash
    // and a jump rather than a comparison against every known string.
    final int code = tag.hashCode();
    switch(code) {
      // Each case label is the hashCode of the tag string checked inside it. The label only
      // narrows the search; the equals test decides the match.
      case -212607010: {
        // The equals check is needed because two different strings can share a hashCode. A foreign
        // tag whose hash happens to equal this label fails here, breaks out of the switch and
        // returns 0 instead of a wrong layout id.
        if(tag.equals("layout/activity_preparedetail_0")) {
          return R.layout.activity_preparedetail;
        }
        // Breaking out rather than falling into the next case keeps a hash collision from being
        // tested against an unrelated tag. Control goes straight to the final return 0.
        break;
      }
      case 989215818: {
        if(tag.equals("layout/activity_add_teacher_0")) {
          return R.layout.activity_add_teacher;
        }
        break;
      }
      case -2005245899: {
        if(tag.equals("layout/activity_filescan_0")) {
          return R.layout.activity_filescan;
        }
        break;
      }
      case 603928933: {
        if(tag.equals("layout/activity_msglist_0")) {
          return R.layout.activity_msglist;
        }
        break;
      }
      case 798250004: {
        if(tag.equals("layout/activity_notice_0")) {
          return R.layout.activity_notice;
        }
        break;
      }
      case 1982274311: {
        if(tag.equals("layout/activity_myaccount_0")) {
          return R.layout.activity_myaccount;
        }
        break;
      }
      case -155606011: {
        if(tag.equals("layout/activity_invite_0")) {
          return R.layout.activity_invite;
        }
        break;
      }
      case 1445213368: {
        if(tag.equals("layout/pop_class_add_0")) {
          return R.layout.pop_class_add;
        }
        break;
      }
      case 1666515780: {
        if(tag.equals("layout/activity_changephone_0")) {
          return R.layout.activity_changephone;
        }
        break;
      }
      case -1325310118: {
        if(tag.equals("layout/activity_search_result_0")) {
          return R.layout.activity_search_result;
        }
        break;
      }
      case 1031654814: {
        if(tag.equals("layout/activity_course_buy_0")) {
          return R.layout.activity_course_buy;
        }
        break;
      }
      case -573973391: {
        if(tag.equals("layout/activity_teacherinvite_0")) {
          return R.layout.activity_teacherinvite;
        }
        break;
      }
      case -2061471146: {
        if(tag.equals("layout/activity_classmsgdetail_0")) {
          return R.layout.activity_classmsgdetail;
        }
        break;
      }
      case -207543131: {
        if(tag.equals("layout/activity_classsinfo_0")) {
          return R.layout.activity_classsinfo;
        }
        break;
      }
      case 1337804880: {
        if(tag.equals("layout/activity_classsearchjoin_0")) {
          return R.layout.activity_classsearchjoin;
        }
        break;
      }
      case 1635565722: {
        if(tag.equals("layout/activity_articlelist_0")) {
          return R.layout.activity_articlelist;
        }
        break;
      }
      case 1001521304: {
        if(tag.equals("layout/activity_classmember_0")) {
          return R.layout.activity_classmember;
        }
        break;
      }
      case 2095400470: {
        // Tags with a shared prefix, such as activity_filelist, activity_filelist_mine and
        // activity_filelist_search, hash to different labels and are compared whole by equals.
        // "layout/activity_filelist_mine_0" therefore never resolves to
        // R.layout.activity_filelist.
        if(tag.equals("layout/activity_filelist_0")) {
          return R.layout.activity_filelist;
        }
        break;
      }
      case 2019023912: {
        if(tag.equals("layout/activity_coursedetail_0")) {
          return R.layout.activity_coursedetail;
        }
        break;
      }
      case 117383266: {
        if(tag.equals("layout/activity_changerole_0")) {
          return R.layout.activity_changerole;
        }
        break;
      }
      case -132419773: {
        if(tag.equals("layout/activity_commentlist_0")) {
          return R.layout.activity_commentlist;
        }
        break;
      }
      case 784769003: {
        if(tag.equals("layout/fragment_courseintroduce_0")) {
          return R.layout.fragment_courseintroduce;
        }
        break;
      }
      case -237232145: {
        if(tag.equals("layout/activity_login_0")) {
          return R.layout.activity_login;
        }
        break;
      }
      case 1906653155: {
        if(tag.equals("layout/activity_addfile_0")) {
          return R.layout.activity_addfile;
        }
        break;
      }
      case -1372797260: {
        if(tag.equals("layout/activity_apply_0")) {
          return R.layout.activity_apply;
        }
        break;
      }
      case 674280074: {
        if(tag.equals("layout/activity_global_search_0")) {
          return R.layout.activity_global_search;
        }
        break;
      }
      case -857991280: {
        if(tag.equals("layout/activity_updatename_0")) {
          return R.layout.activity_updatename;
        }
        break;
      }
      case -94566793: {
        if(tag.equals("layout/activity_classs_0")) {
          return R.layout.activity_classs;
        }
        break;
      }
      case 695255867: {
        if(tag.equals("layout/activity_scoreexchange_0")) {
          return R.layout.activity_scoreexchange;
        }
        break;
      }
      case -1398886442: {
        if(tag.equals("layout/activity_setting_0")) {
          return R.layout.activity_setting;
        }
        break;
      }
      case -1175060300: {
        if(tag.equals("layout/activity_phone_0")) {
          return R.layout.activity_phone;
        }
        break;
      }
      case -151685227: {
        if(tag.equals("layout/dialog_class_addfile_0")) {
          return R.layout.dialog_class_addfile;
        }
        break;
      }
      case -713314624: {
        if(tag.equals("layout/activity_suggestion_0")) {
          return R.layout.activity_suggestion;
        }
        break;
      }
      case 950417783: {
        if(tag.equals("layout/activity_myvip_0")) {
          return R.layout.activity_myvip;
        }
        break;
      }
      case 1859726611: {
        if(tag.equals("layout/activity_inviteqrcode_0")) {
          return R.layout.activity_inviteqrcode;
        }
        break;
      }
      case 1641616051: {
        if(tag.equals("layout/activity_filelist_search_0")) {
          return R.layout.activity_filelist_search;
        }
        break;
      }
      case -978359506: {
        if(tag.equals("layout/fragment_mine_0")) {
          return R.layout.fragment_mine;
        }
        break;
      }
      case -171202627: {
        if(tag.equals("layout/activity_mineinfo_0")) {
          return R.layout.activity_mineinfo;
        }
        break;
      }
      case -30840589: {
        if(tag.equals("layout/activity_membertoteacher_0")) {
          return R.layout.activity_membertoteacher;
        }
        break;
      }
      case -465021300: {
        if(tag.equals("layout/activity_batchinput_0")) {
          return R.layout.activity_batchinput;
        }
        break;
      }
      case 1411802687: {
        if(tag.equals("layout/activity_sendmsg_0")) {
          return R.layout.activity_sendmsg;
        }
        break;
      }
      case 1060429652: {
        if(tag.equals("layout/activity_joinclass_0")) {
          return R.layout.activity_joinclass;
        }
        break;
      }
      case -787226338: {
        if(tag.equals("layout/activity_filelist_mine_0")) {
          return R.layout.activity_filelist_mine;
        }
        break;
      }
      case -436210172: {
        if(tag.equals("layout/activity_memberinfo_0")) {
          return R.layout.activity_memberinfo;
        }
        break;
      }
      case 2129645705: {
        if(tag.equals("layout/activity_filemove_0")) {
          return R.layout.activity_filemove;
        }
        break;
      }
      // Any tag whose hash matches no label lands here and leaves the switch with nothing to do.
      // Examples are a layout not listed in this class, or a tag without the "layout/" prefix or
      // the "_0" suffix.
      default: {
      }
    }
    // 0 is not a valid Android resource id, so it marks "no matching layout" for every miss: a
    // null tag, an unknown hash and a collision that failed equals. Passing this 0 on to
    // getDataBinder yields null.
    return 0;
  }

  /**
   * Returns the name for a binding-field id by indexing InnerBrLookup.sKeys, where the array
   * position is the id. Id 0 gives "_all". Ids 1 and -1 both give null, because the table holds a
   * single entry.
   */
  String convertBrIdToString(int id) {
    // Both bounds are checked before indexing. Without them, a negative id or an id past the end
    // would throw ArrayIndexOutOfBoundsException instead of returning null.
    if (id < 0 || id >= InnerBrLookup.sKeys.length) {
        return null;
    }
    return InnerBrLookup.sKeys[id];
  }

  /**
   * Nested static holder for the id-to-name table. Java initializes it on first access to sKeys,
   * which happens in convertBrIdToString, so the array is built only when a name is first
   * requested.
   */
  private static class InnerBrLookup {
    /**
     * Entry order defines the ids: index 0 is "_all", and a name added later would take the next
     * index up to the array's length.
     */
    static String[] sKeys = new String[]{
      "_all"};
  }
}
