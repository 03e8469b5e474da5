// Stand-in for the bottom dialog library's BaseBottomDialog (me.shaohui.bottomdialog): callers only
// hold a reference of this type.
package me.shaohui.bottomdialog;

import android.support.v4.app.DialogFragment;

public abstract class BaseBottomDialog extends DialogFragment {
}
