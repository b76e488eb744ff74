/*
 * Shows the dating screens' dialogs: plain confirm, notice and pick-list dialogs, common prompt
 * dialogs, and full-width sheets that hold custom views. The plain dialogs and the profile and
 * couple cards are built and shown per call with no reference kept. Each tracked kind runs the
 * same sequence: dismiss the one still showing in its static field, build a new one, store it,
 * show it, pin its window to the bottom edge at full screen width, attach cancel and dismiss
 * listeners that clear the field, then show again. Resource-id overloads resolve their text and
 * hand it to the String overloads or to the builder. Most building is wrapped in try blocks that
 * print the exception, so a failure leaves no dialog and the caller is not told.
 */
package com.ixdadex.liveblinddate.widget.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.ArrayRes;
import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;
import androidx.appcompat.app.AlertDialog;

import com.base.lib.util.KeyboardUtils;
import com.base.lib.util.ScreenUtils;
import com.core.lib.http.model.BaseUserView;
import com.core.lib.http.model.UserDetail;
import com.core.lib.util.LogMonitoringUtil;
import com.core.lib.util.ShareManager;
import com.core.lib.util.Tools;
import com.ixdadex.liveblinddate.R;
import com.ixdadex.liveblinddate.util.ResHelper;
import com.qihoo360.replugin.RePlugin;

import java.util.ArrayList;
import java.util.List;

/**
 * Static helpers for the dating screens. Each tracked field holds at most one dialog of its kind;
 * a new request dismisses the one still showing, and the field goes back to null when the dialog
 * it holds closes.
 */
public class DatingDialogHelper {

    /**
     * Only the five-argument showBottomDialog writes this field, and the array and list overloads
     * all lead there, so any two bottom-sheet requests replace each other.
     */
    private static AlertDialog bottomDialog;
    /**
     * One slot serves the single-button dialog and both showBlindDateCommonDialog overloads, so
     * opening any of them closes whichever of them is still up. For example, an exit-room prompt
     * closes a recharge prompt that is still showing.
     */
    private static DatingCommonDialog datingCommonDialog;
    /**
     * Kept so that a second input request replaces the first, and so that the send callback can
     * close the sheet it belongs to.
     */
    private static AlertDialog sendMessageInputDialog;
    /**
     * These five fields back the list, share and prize sheets, and each one is written only by its
     * own show method.
     */
    private static AlertDialog loveRankDialog;
    private static AlertDialog roomUserListDialog;
    private static AlertDialog likeFemaleGuestDialog;
    private static AlertDialog shareDialog;
    private static AlertDialog datingPrizesDialog;

    /**
     * Both ids are resolved to text here and the String overload does the building, so the two
     * forms differ only in the lookup.
     */
    public static void showConfirmDialog(Context context, @StringRes int title, @StringRes int content, DialogInterface.OnClickListener onClickListener) {
        showConfirmDialog(context, ResHelper.getString(title), ResHelper.getString(content), onClickListener);
    }

    /**
     * The builder creates and shows the dialog in one step, and no reference is kept, so it is not
     * tracked and repeated calls stack dialogs. Cancel has no listener and only closes the dialog.
     * Confirm passes the dialog and the button id to the caller. Any exception from building or
     * showing is printed and swallowed.
     */
    public static void showConfirmDialog(Context context, String title, String content, DialogInterface.OnClickListener onClickListener) {
        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setTitle(title);
            builder.setMessage(content);
            builder.setNegativeButton(R.string.dating_cancel, null);
            builder.setPositiveButton(R.string.dating_confirm, onClickListener);
            builder.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * All four ids are resolved through ResHelper before delegating, so the buttons can carry
     * labels other than the stock cancel and confirm strings.
     */
    public static void showConfirmDialog(Context context, @StringRes int title, @StringRes int content, @StringRes int cancelText, @StringRes int confirmText, DialogInterface.OnClickListener onClickListener) {
        showConfirmDialog(context, ResHelper.getString(title), ResHelper.getString(content), ResHelper.getString(cancelText), ResHelper.getString(confirmText), onClickListener);
    }

    /**
     * Same shape as the two-button form above, but with the caller's labels; the negative button
     * still has no listener.
     */
    public static void showConfirmDialog(Context context, String title, String content, String cancelText, String confirmText, DialogInterface.OnClickListener onClickListener) {
        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setTitle(title);
            builder.setMessage(content);
            builder.setNegativeButton(cancelText, null);
            builder.setPositiveButton(confirmText, onClickListener);
            builder.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Has only a positive button, so the listener is the caller's only hook. Back or an outside
     * tap still closes the dialog without calling it, because cancelable stays at the builder
     * default.
     */
    public static void showOnlyConfirmDialog(Context context, String title, String content, DialogInterface.OnClickListener onClickListener) {
        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setTitle(title);
            builder.setMessage(content);
            builder.setPositiveButton(R.string.dating_confirm, onClickListener);
            builder.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The ids go straight to the builder, which looks them up itself, instead of being resolved
     * through ResHelper first.
     */
    public static void showOnlyConfirmDialog(Context context, @StringRes int title, @StringRes int content, DialogInterface.OnClickListener onClickListener) {
        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setTitle(title);
            builder.setMessage(content);
            builder.setPositiveButton(R.string.dating_confirm, onClickListener);
            builder.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * setCancelable(false) makes back and outside taps do nothing, so the acknowledge button is
     * the only way out. That button has no listener, so the caller learns nothing when the dialog
     * closes.
     */
    public static void showKnowDialog(Context context, String title, String content) {
        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setTitle(title);
            builder.setCancelable(false);
            builder.setMessage(content);
            builder.setNegativeButton(R.string.dating_i_known, null);
            builder.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Rows come from a string-array resource. Tapping a row passes its index to the listener, for
     * example the third row gives which = 2, and a list dialog built this way closes itself.
     */
    public static void showSelectDialog(Context context, @ArrayRes int items, DialogInterface.OnClickListener onClickListener) {
        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setItems(items, onClickListener);
            builder.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same as above with an in-memory array, and row order follows the array.
     */
    public static void showSelectDialog(Context context, String[] items, DialogInterface.OnClickListener onClickListener) {
        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setItems(items, onClickListener);
            builder.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Wraps every string in an Item in array order, so {"Report", "Block"} becomes rows 0 and 1,
     * and passes no dismiss listener. The loop runs outside any try, so a null array throws to the
     * caller before any sheet is built.
     */
    public static void showBottomDialog(Context context, String title, String[] items, DialogInterface.OnClickListener onClickListener) {
        List<DialogSelectContentView.Item> list = new ArrayList<>();
        for (String item : items) {
            list.add(new DialogSelectContentView.Item(item));
        }
        showBottomDialog(context, title, list, onClickListener, null);
    }

    /**
     * Passes a null title through to the titled overload.
     */
    public static void showBottomDialog(Context context, String[] items, DialogInterface.OnClickListener onClickListener) {
        showBottomDialog(context, null, items, onClickListener);
    }

    /**
     * Copies the list to an array and takes the array path, so an empty list gives a sheet with no
     * rows.
     */
    public static void showBottomDialog(Context context, List<String> strings, DialogInterface.OnClickListener onClickListener) {
        showBottomDialog(context, null, strings.toArray(new String[strings.size()]), onClickListener);
    }

    public static void showBottomDialog(Context context, String title, List<DialogSelectContentView.Item> items, DialogInterface.OnClickListener onClickListener, DialogInterface.OnDismissListener onDismissListener) {

        // Only a sheet still on screen is dismissed; a reference to one already closed is simply
        // overwritten below.
        if (null != bottomDialog && bottomDialog.isShowing()) {
            try {
                bottomDialog.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.DialogStyle);
            DialogSelectContentView view = new DialogSelectContentView(context);
            view.setTitle(title);

            builder.setView(view);
            builder.setCancelable(true);

            // The dialog is created before addItems because the view takes the dialog itself as an
            // argument, along with the click listener.
            bottomDialog = builder.create();

            view.addItems(items, bottomDialog, onClickListener);

            bottomDialog.setOnDismissListener(onDismissListener);
            bottomDialog.show();

            // The window is adjusted after the first show, on the live window: bottom gravity,
            // transparent background, full screen width, and a dim behind.
            Window window = bottomDialog.getWindow();
            if (null != window) {
                window.setGravity(Gravity.BOTTOM);
                window.setBackgroundDrawableResource(android.R.color.transparent);
                WindowManager.LayoutParams params = window.getAttributes();
                params.width = ScreenUtils.getScreenWidth(context);
                // The bottom sheet has only rows to pick, so like the list sheets below it keeps
                // the soft keyboard hidden.
                params.softInputMode = WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN;
                // The flags are assigned rather than OR-ed, which replaces any flags already in
                // the window's attributes and leaves dim-behind as the only one.
                params.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
                window.setAttributes(params);
            }

            // The sheet is cancelable, so back or an outside tap lands here and clears the field
            // without checking which dialog it holds; the dismiss wrapper below then runs as well.
            bottomDialog.setOnCancelListener(dialog -> {
                bottomDialog = null;
            });

            // This replaces the listener set above, so the field, while it still holds this
            // sheet, is cleared before the caller's own dismiss listener runs; Android's cancel
            // also ends in dismiss, so this runs on every close.
            bottomDialog.setOnDismissListener(dialog -> {
                // Android delivers the dismiss callback after dismiss() returns. When a new
                // request dismisses the old sheet, the field may already hold the new one by then,
                // and this identity check keeps that newer reference.
                if (bottomDialog == dialog) {
                    bottomDialog = null;
                }
                if (null != onDismissListener) {
                    onDismissListener.onDismiss(dialog);
                }
            });
            // This second show runs once every listener is in place, and its own catch keeps a
            // failure here from reaching the outer one.
            try {
                bottomDialog.show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Takes the String overload because the message needs the configured male-guest price from
     * Tools.getConfig() formatted into it. The title is empty and the logo id is 0; refuse is on
     * the left and accept on the right.
     */
    public static void showApplyExclusiveBlindDateDialog(Context context, CustomDialogCallback customDialogCallback) {
        showBlindDateCommonDialog(context, "", 0, ResHelper.format(R.string.dating_dialog_msg_exclusive_blind_date, Tools.getConfig().getMaleGuestDatingPricePer()), ResHelper.getString(R.string.dating_refuse), R.color.colorA7A7A7,
                ResHelper.getString(R.string.dating_accept), R.color.colorF03668, customDialogCallback);
    }

    /**
     * Goes through the private id overload with title and logo both 0. There the title id 0
     * becomes empty text, while the logo id 0 is passed on unchanged.
     */
    public static void showDiamondNotEnoughRechargeDialog(Context context, CustomDialogCallback customDialogCallback) {
        showBlindDateCommonDialog(context, 0, 0, R.string.dating_dialog_msg_diamond_not_enough_recharge, R.string.dating_cancel, R.color.colorA7A7A7,
                R.string.dating_recharge, R.color.color2DDAC4, customDialogCallback);
    }

    /**
     * Same path, but with a drawable logo and no title.
     */
    public static void showExitBlindDateRoomDialog(Context context, CustomDialogCallback customDialogCallback) {
        showBlindDateCommonDialog(context, 0, R.drawable.shape_ring_exit_room, R.string.dating_dialog_msg_exit_blind_date_room, R.string.dating_cancel, R.color.colorA7A7A7,
                R.string.dating_confirm, R.color.color020202, customDialogCallback);
    }

    /**
     * Sets no left or right text or colours. The cancel and dismiss listeners are attached only
     * after show(), on a dialog that is already visible.
     */
    public static void showBlindDateSingleBtnDialog(Context context, String title, @DrawableRes int logo, String content, CustomDialogCallback customDialogCallback) {

        if (null != datingCommonDialog && datingCommonDialog.isShowing()) {
            try {
                datingCommonDialog.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        try {
            datingCommonDialog = DatingCommonDialog.newInstance(context);

            datingCommonDialog.setCTitle(title)
                    .setLogo(logo)
                    .setContent(content)
                    .setSingleButton()
                    .setCustomDialogCallback(customDialogCallback)
                    .show();

            // Cancel clears the field outright. Dismiss, which also follows a cancel, clears it
            // only while it still points at this dialog, so a dialog closed to make way for the
            // next one does not wipe the newer reference.
            datingCommonDialog.setOnCancelListener(dialog -> {
                datingCommonDialog = null;
            });
            datingCommonDialog.setOnDismissListener(dialog -> {
                if (datingCommonDialog == dialog) {
                    datingCommonDialog = null;
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The caller supplies finished text, and empty strings pass through as they are.
     */
    public static void showBlindDateCommonDialog(Context context, String title, @DrawableRes int logo, String content, String leftText, @ColorRes int leftTextColor, String rightText, @ColorRes int rightTextColor, CustomDialogCallback customDialogCallback) {

        if (null != datingCommonDialog && datingCommonDialog.isShowing()) {
            try {
                datingCommonDialog.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        try {
            datingCommonDialog = DatingCommonDialog.newInstance(context);

            datingCommonDialog.setCTitle(title)
                    .setLogo(logo)
                    .setLeftText(leftText)
                    .setLeftTextColor(leftTextColor)
                    .setRightText(rightText)
                    .setRightTextColor(rightTextColor)
                    .setContent(content)
                    .setCustomDialogCallback(customDialogCallback)
                    .show();

            datingCommonDialog.setOnCancelListener(dialog -> {
                datingCommonDialog = null;
            });

            datingCommonDialog.setOnDismissListener(dialog -> {
                if (datingCommonDialog == dialog) {
                    datingCommonDialog = null;
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Each text id of 0 becomes "", so showDiamondNotEnoughRechargeDialog, which passes title 0,
     * gives setCTitle an empty string while content, cancel and recharge are looked up. Logo and
     * colour ids are passed on unchanged, 0 included.
     */
    private static void showBlindDateCommonDialog(Context context, @StringRes int title, @DrawableRes int logo, @StringRes int content, @StringRes int leftText, @ColorRes int leftTextColor, @StringRes int rightText, @ColorRes int rightTextColor, CustomDialogCallback customDialogCallback) {

        if (null != datingCommonDialog && datingCommonDialog.isShowing()) {
            try {
                datingCommonDialog.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        try {
            datingCommonDialog = DatingCommonDialog.newInstance(context);

            datingCommonDialog.setCTitle(title == 0 ? "" : ResHelper.getString(title))
                    .setLogo(logo)
                    .setLeftText(leftText == 0 ? "" :ResHelper.getString(leftText))
                    .setLeftTextColor(leftTextColor)
                    .setRightText(rightText == 0 ? "" :ResHelper.getString(rightText))
                    .setRightTextColor(rightTextColor)
                    .setContent(content == 0 ? "" : ResHelper.getString(content))
                    .setCustomDialogCallback(customDialogCallback)
                    .show();

            datingCommonDialog.setOnCancelListener(dialog -> {
                datingCommonDialog = null;
            });

            datingCommonDialog.setOnDismissListener(dialog -> {
                if (datingCommonDialog == dialog) {
                    datingCommonDialog = null;
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * The builder and view are made before the old input sheet is dismissed, and only the final
     * show is guarded, so an exception in building or in window setup reaches the caller.
     */
    public static void showSendMessageInput(Context context, long roomId, String preContent, SendMessageInputView.OnSendMessageListener l) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.DialogStyle);
        SendMessageInputView view = new SendMessageInputView(context);
        // roomId and the pre-filled text go to the view before the dialog exists; the short
        // overload passes 0 and null.
        view.setPreContent(roomId, preContent);
        builder.setView(view);
        builder.setCancelable(true);

        if (null != sendMessageInputDialog && sendMessageInputDialog.isShowing()) {
            try {
                sendMessageInputDialog.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        sendMessageInputDialog = builder.create();
        // A later call replaces this listener with one that also hides the keyboard and clears the
        // field, so this one is only in force for the first show.
        sendMessageInputDialog.setOnDismissListener(dialog -> {
            /** 弹窗父组件隐藏弹窗时强制隐藏键盘 */
            KeyboardUtils.hideSoftInput(view);
        });
        sendMessageInputDialog.show();
        // Sending hands the text to the caller first and then closes the sheet, and its dismiss
        // listener hides the keyboard. With a null listener the sheet just closes. The lambda
        // reads the static field at send time, so it closes whichever input sheet is tracked at
        // that moment.
        view.setOnSendMessageListener(content -> {
            if (null != l) {
                l.onSendMessage(content);
            }
            if (null != sendMessageInputDialog && sendMessageInputDialog.isShowing()) {
                sendMessageInputDialog.dismiss();
            }
        });

        Window window = sendMessageInputDialog.getWindow();
        if (null != window) {
            window.setGravity(Gravity.BOTTOM);
            // The background here is white, where every other sheet uses transparent.
            window.setBackgroundDrawableResource(android.R.color.white);
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = ScreenUtils.getScreenWidth(context);
            // Unlike the list sheets, this asks for the soft keyboard to be shown when the window
            // gets focus.
            params.softInputMode = WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE;
            params.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
            window.setAttributes(params);
        }

        // Back or an outside tap clears the field; the dismiss that Android runs afterwards still
        // hides the keyboard.
        sendMessageInputDialog.setOnCancelListener(dialog -> {
            sendMessageInputDialog = null;
        });
        sendMessageInputDialog.setOnDismissListener(dialog -> {
            KeyboardUtils.hideSoftInput(view);
            if (sendMessageInputDialog == dialog) {
                sendMessageInputDialog = null;
            }
        });
        try {
            sendMessageInputDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Short form with room id 0 and no pre-filled text.
     */
    public static void showSendMessageInput(Context context, SendMessageInputView.OnSendMessageListener l) {
        showSendMessageInput(context, 0, null, l);
    }

    /**
     * The card dialogs are built fresh on each call and held in no field, so repeated calls can
     * stack; exceptions are printed and swallowed. The listener is attached before the ids are set
     * and the card shown.
     */
    public static void showUserDetailDialog(Context context, long userId, long roomId, DatingUserDetailCardDialog.Listener listener) {
        try {
            DatingUserDetailCardDialog.newInstance(context)
                    .setOnAtButtonClickListener(listener)
                    .setData(userId, roomId).show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Card for the user's own profile: only the user id is set, with no listener.
     */
    public static void showSelfDetailDialog(Context context, long userId) {
        try {
            DatingSelfInfoCardDialog.newInstance(context)
                    .setUserId(userId).show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Built per call from the user and room ids, untracked, with no result callback.
     */
    public static void showCouplesRelationshipDialog(Context context, long userId, long roomId) {
        try {
            DatingCouplesRelationshipDialog.newInstance(context).setParams(userId, roomId).show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The room id and both users are set before the bind listener, and then the dialog is shown;
     * the caller learns of the outcome only through that listener.
     */
    public static void showCouplesRelationshipConfirmDialog(Context context, long roomId, BaseUserView sendBaseUserView, BaseUserView receiveBaseUserView, DatingCouplesRelationshipConfirmDialog.OnBindCouplesListener onBindCouplesListener) {
        try {
            DatingCouplesRelationshipConfirmDialog.newInstance(context)
                    .setParams(roomId, sendBaseUserView, receiveBaseUserView)
                    .setOnBindCouplesListener(onBindCouplesListener)
                    .show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same sequence as the other list sheets. The builder and view are created outside any try, so
     * a failure there reaches the caller.
     */
    public static void showLoveRankDialog(Context context, String title, long roomId, long userId) {

        if (null != loveRankDialog && loveRankDialog.isShowing()) {
            try {
                loveRankDialog.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.DialogStyle);
        DatingLoveRankView view = new DatingLoveRankView(context);
        builder.setView(view);
        builder.setCancelable(true);

        loveRankDialog = builder.create();
        loveRankDialog.show();
        // The title and ids reach the view only after the first show, once the dialog's window
        // exists.
        view.setParams(title, roomId, userId);

        /** 设置弹窗入场退场动画 */
        Window window = loveRankDialog.getWindow();
        if (null != window) {
            window.setGravity(Gravity.BOTTOM);
            window.setBackgroundDrawableResource(android.R.color.transparent);
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = ScreenUtils.getScreenWidth(context);
            params.softInputMode = WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN;
            params.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
            window.setAttributes(params);
            // The enter and exit animation style is set last, after the layout attributes.
            window.setWindowAnimations(R.style.datingBottomDialogStyle);
        }

        loveRankDialog.setOnCancelListener(dialog -> {
            loveRankDialog = null;
        });

        loveRankDialog.setOnDismissListener(dialog -> {
            if (loveRankDialog == dialog) {
                loveRankDialog = null;
            }
        });
        try {
            loveRankDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same sequence as the love-rank sheet, keyed only by the room id.
     */
    public static void showRoomUserListDialog(Context context, long roomId) {

        if (null != roomUserListDialog && roomUserListDialog.isShowing()) {
            try {
                roomUserListDialog.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.DialogStyle);
        DatingRoomUserListView view = new DatingRoomUserListView(context);
        builder.setView(view);
        builder.setCancelable(true);

        roomUserListDialog = builder.create();
        roomUserListDialog.show();
        // The room id reaches the view after the first show, as in the love-rank sheet.
        view.setParams(roomId);

        /** 设置弹窗入场退场动画 */
        Window window = roomUserListDialog.getWindow();
        if (null != window) {
            window.setGravity(Gravity.BOTTOM);
            window.setBackgroundDrawableResource(android.R.color.transparent);
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = ScreenUtils.getScreenWidth(context);
            params.softInputMode = WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN;
            params.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
            window.setAttributes(params);
            window.setWindowAnimations(R.style.datingBottomDialogStyle);
        }

        roomUserListDialog.setOnCancelListener(dialog -> {
            roomUserListDialog = null;
        });

        roomUserListDialog.setOnDismissListener(dialog -> {
            if (roomUserListDialog == dialog) {
                roomUserListDialog = null;
            }
        });
        try {
            roomUserListDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds a sheet for the given guest's details in the given room, with the same
     * dismiss-then-replace rule as the other sheets.
     */
    public static void showLikeFemaleGuestDialog(Context context, UserDetail userDetail, long roomId) {

        if (null != likeFemaleGuestDialog && likeFemaleGuestDialog.isShowing()) {
            try {
                likeFemaleGuestDialog.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.DialogStyle);
        DialogLikeFemaleGuestView view = new DialogLikeFemaleGuestView(context);
        builder.setView(view);
        builder.setCancelable(true);

        likeFemaleGuestDialog = builder.create();
        likeFemaleGuestDialog.show();
        // The view gets its own dialog before its data, so it already holds the dialog when
        // setParams runs.
        view.setDialog(likeFemaleGuestDialog);
        view.setParams(userDetail, roomId);

        /** 设置弹窗入场退场动画 */
        Window window = likeFemaleGuestDialog.getWindow();
        if (null != window) {
            window.setGravity(Gravity.BOTTOM);
            window.setBackgroundDrawableResource(android.R.color.transparent);
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = ScreenUtils.getScreenWidth(context);
            params.softInputMode = WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN;
            params.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
            window.setAttributes(params);
            window.setWindowAnimations(R.style.datingBottomDialogStyle);
        }

        likeFemaleGuestDialog.setOnCancelListener(dialog -> {
            likeFemaleGuestDialog = null;
        });

        likeFemaleGuestDialog.setOnDismissListener(dialog -> {
            if (likeFemaleGuestDialog == dialog) {
                likeFemaleGuestDialog = null;
            }
        });
        try {
            likeFemaleGuestDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The share rows are wired before the dialog exists; their listeners read the static field at
     * tap time to find the sheet to close.
     */
    public static void showShareAppDialog(Context context) {

        if (null != shareDialog && shareDialog.isShowing()) {
            try {
                shareDialog.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.DialogStyle);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_share_content, null, false);
        // Both rows share through the RePlugin host context rather than the context passed in, log
        // the same "roomShare" event, and then close the tracked sheet if it is still showing.
        view.findViewById(R.id.ll_share_to_friend_circle).setOnClickListener(v -> {
            ShareManager.getInstance().shareAppToFriendCircle(RePlugin.getHostContext());
            LogMonitoringUtil.getInstance().onEvent("roomShare");
            if (null != shareDialog && shareDialog.isShowing()) {
                shareDialog.dismiss();
            }
        });

        // Same as the row above, but targets a friend instead of the friend circle.
        view.findViewById(R.id.ll_share_to_friend).setOnClickListener(v -> {
            ShareManager.getInstance().shareAppToFriend(RePlugin.getHostContext());
            LogMonitoringUtil.getInstance().onEvent("roomShare");
            if (null != shareDialog && shareDialog.isShowing()) {
                shareDialog.dismiss();
            }
        });
        builder.setView(view);
        builder.setCancelable(true);

        shareDialog = builder.create();
        shareDialog.show();

        /** 设置弹窗入场退场动画 */
        Window window = shareDialog.getWindow();
        if (null != window) {
            window.setGravity(Gravity.BOTTOM);
            window.setBackgroundDrawableResource(android.R.color.transparent);
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = ScreenUtils.getScreenWidth(context);
            params.softInputMode = WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN;
            params.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
            window.setAttributes(params);
            window.setWindowAnimations(R.style.datingBottomDialogStyle);
        }

        shareDialog.setOnCancelListener(dialog -> {
            shareDialog = null;
        });

        shareDialog.setOnDismissListener(dialog -> {
            if (shareDialog == dialog) {
                shareDialog = null;
            }
        });
        try {
            shareDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The prize message and type are passed through unchanged; only the view and the listener
     * decide what they mean.
     */
    public static void showPrizesDialog(Context context, String prizesMsg, int prizesType, DatingPrizesView.Listener listener) {

        if (null != datingPrizesDialog && datingPrizesDialog.isShowing()) {
            try {
                datingPrizesDialog.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.DialogStyle);
        DatingPrizesView view = new DatingPrizesView(context);
        builder.setView(view);
        builder.setCancelable(true);

        datingPrizesDialog = builder.create();
        datingPrizesDialog.show();
        // The prize view gets the dialog together with the prize message and type, and the listener
        // is attached after that.
        view.bindPrizeInfo(datingPrizesDialog, prizesMsg, prizesType);
        view.setListener(listener);

        /** 设置弹窗入场退场动画 */
        Window window = datingPrizesDialog.getWindow();
        if (null != window) {
            window.setGravity(Gravity.BOTTOM);
            window.setBackgroundDrawableResource(android.R.color.transparent);
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = ScreenUtils.getScreenWidth(context);
            params.softInputMode = WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN;
            params.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
            window.setAttributes(params);
            window.setWindowAnimations(R.style.datingBottomDialogStyle);
        }

        // As with the other sheets, cancel clears the field unconditionally and the dismiss
        // listener clears it only when it still holds this dialog.
        datingPrizesDialog.setOnCancelListener(dialog -> {
            datingPrizesDialog = null;
        });

        datingPrizesDialog.setOnDismissListener(dialog -> {
            if (datingPrizesDialog == dialog) {
                datingPrizesDialog = null;
            }
        });
        // Final show after the listeners are attached; a failure is printed and the field still
        // holds the dialog.
        try {
            datingPrizesDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
