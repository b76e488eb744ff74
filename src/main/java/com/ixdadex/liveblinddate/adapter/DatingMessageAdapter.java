/*
 * Renders room chat messages. Prize-type messages show only orange content text, with every
 * avatar, badge and tag hidden. All other messages get an avatar, VIP sign, a role badge chosen
 * from the sender's host type or manager flag, a colored clickable nickname prefix, and optional
 * couples and guardian tags. A tap on the avatar or on the nickname span calls the Listener's
 * showUserDetail with the sender's user id. The listener is read at tap time, so setListener can
 * be called after rows are bound.
 */
package com.ixdadex.liveblinddate.adapter;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.base.lib.logger.ILogger;
import com.base.lib.util.ImgUtils;
import com.ixdadex.liveblinddate.R;
import com.ixdadex.liveblinddate.constant.PluginConstant;
import com.ixdadex.liveblinddate.model.RoomMessage;
import com.ixdadex.liveblinddate.util.ResHelper;
import com.ixdadex.liveblinddate.widget.CircleImageView;
import com.ixdadex.liveblinddate.widget.irecyclerview.BaseRecyclerAdapter;
import com.ixdadex.liveblinddate.widget.irecyclerview.IViewHolder;
import com.qihoo360.replugin.RePlugin;

public class DatingMessageAdapter extends BaseRecyclerAdapter<RoomMessage> {
    /**
     * Optional. While this is null, taps on the avatar and nickname do nothing.
     */
    private Listener listener;
    public DatingMessageAdapter(Context context) {
        super(context, R.layout.item_recycler_dating_message);
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    @Override
    public void convert(IViewHolder holder, RoomMessage item) {
        ILogger.e("message -> " + item.getTourist().toString());
        // Prize messages hide all six decoration views, so a row recycled from a user message does
        // not keep them.
        if (PluginConstant.PUSH_ROOM_MESSAGE_TYPE_SYS_PRIZES_MSG == item.getType()) {
            holder.setText(R.id.tv_content, item.getContent() + "").setTextColor(R.id.tv_content, ResHelper.getColor(R.color.colorFC9100));
            holder.setVisibility(R.id.iv_vip_sign, false)
                    .setVisibility(R.id.civ_avatar, false)
                    .setVisibility(R.id.iv_headwear, false)
                    .setVisibility(R.id.iv_host7_manager_label, false)
                    .setVisibility(R.id.tv_guardian_tag, false)
                    .setVisibility(R.id.tv_couples_tag, false);
        } else {
            holder.setVisibility(R.id.iv_vip_sign, item.getTourist().isVip());
            CircleImageView civAvatar = (CircleImageView) holder.getView(R.id.civ_avatar);
            holder.setVisibility(R.id.civ_avatar, !TextUtils.isEmpty(item.getTourist().getAvatar()));
            // Headwear is hidden first, and the host-type branches below then decide whether it
            // shows.
            holder.setVisibility(R.id.iv_headwear, false);
            ImageView ivHost7ManageLabel = (ImageView) holder.getView(R.id.iv_host7_manager_label);
            if (item.getTourist() != null) {
                // Host type 7 shows the level-7 label. Types 2 through 6 show the headwear
                // instead. Any other type shows the manager label only when isRoomManage is 1, and
                // otherwise shows neither view.
                if (7 == item.getTourist().getHostType()) {
                    ivHost7ManageLabel.setImageResource(R.drawable.ic_host_level_7_room_msg_label);
                    holder.setVisibility(R.id.iv_headwear, false);
                    holder.setVisibility(R.id.iv_host7_manager_label, true);
                } else if (item.getTourist().getHostType() >= 2
                        && item.getTourist().getHostType() < 7) {
                    ivHost7ManageLabel.setVisibility(View.GONE);
                    holder.setVisibility(R.id.iv_headwear, true);
                    holder.setVisibility(R.id.iv_host7_manager_label, false);
                    ((ImageView) holder.getView(R.id.iv_headwear)).setImageResource(R.drawable.ic_host_room_message_headwear);
                } else {
                    if (item.getTourist().getIsRoomManage() == 1) {
                        ivHost7ManageLabel.setImageResource(R.drawable.ic_manager_room_msg_label);
                        holder.setVisibility(R.id.iv_headwear, false);
                        holder.setVisibility(R.id.iv_host7_manager_label, true);
                    } else {
                        holder.setVisibility(R.id.iv_headwear, false);
                        holder.setVisibility(R.id.iv_host7_manager_label, false);
                    }
                }
            }
            ImgUtils.load(RePlugin.getPluginContext(),item.getTourist().getAvatar(), civAvatar);
            // System messages get no nickname prefix. Other messages start with the nickname
            // followed by a full-width colon, which becomes the clickable range.
            String nickToContent = item.getType() == PluginConstant.PUSH_ROOM_MESSAGE_TYPE_SYSTEM ? "" : item.getTourist().getNickname() + "：";
            // System messages use color2DCBDE for both name and content. For other messages, a
            // room manager's name and content both use colorE6A04B; everyone else gets colorFBD316
            // for the name and white for the content.
            int nickColor = item.getType() == PluginConstant.PUSH_ROOM_MESSAGE_TYPE_SYSTEM ? ResHelper.getColor(R.color.color2DCBDE) :
                    ResHelper.getColor(item.getTourist().getIsRoomManage() == 1 ? R.color.colorE6A04B : R.color.colorFBD316);
            int contentColor = item.getType() == PluginConstant.PUSH_ROOM_MESSAGE_TYPE_SYSTEM ? ResHelper.getColor(R.color.color2DCBDE) :
                    ResHelper.getColor(item.getTourist().getIsRoomManage() == 1 ? R.color.colorE6A04B : R.color.white);
            String content = item.getContent();
            holder.setText(R.id.tv_content, convertContent(item.getTourist().getUserId(), nickToContent, content, nickColor, contentColor));
            ((TextView) holder.getView(R.id.tv_content)).setMovementMethod(LinkMovementMethod.getInstance());
            // The listener is read when the avatar is tapped, and the user id comes from the
            // message bound to this row at bind time.
            civAvatar.setOnClickListener(view -> {
                if (listener != null)
                    listener.showUserDetail(item.getTourist().getUserId());
            });
            long lockUserId = item.getTourist().getLockUserId();
            String lockUserNickname = item.getTourist().getLockUserNickname();
            long guardUserId = item.getTourist().getGuardUserId();
            String guardUserNickname = item.getTourist().getGuardUserNickname();
            // Each tag shows only when its user id is nonzero and its nickname is non-empty.
            // Otherwise the tag is hidden, so a reused row drops an old tag.
            if (lockUserId != 0 && !TextUtils.isEmpty(lockUserNickname)) {
                holder.setText(R.id.tv_couples_tag, ResHelper.format(R.string.dating_user_tag_lock_format, lockUserNickname));
                holder.setVisibility(R.id.tv_couples_tag, true);
            } else {
                holder.setVisibility(R.id.tv_couples_tag, false);
            }
            if (guardUserId != 0 && !TextUtils.isEmpty(guardUserNickname)) {
                holder.setText(R.id.tv_guardian_tag, ResHelper.format(R.string.dating_user_tag_guard_format, guardUserNickname));
                holder.setVisibility(R.id.tv_guardian_tag, true);
            } else {
                holder.setVisibility(R.id.tv_guardian_tag, false);
            }
        }
    }

    /**
     * Joins the prefix and content into one SpannableString. The prefix range is clickable, drawn
     * without underline and colored nameColor. The content range is colored contentColor. The part
     * from the first '@' up to the next space gets colorFC5148.
     */
    private SpannableString convertContent(long userId, String nickToContent, String content, int nameColor, int contentColor) {
        String message = nickToContent + content;
        SpannableString spannableString = new SpannableString(message);
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View view) {
                if (listener != null)
                    listener.showUserDetail(userId);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setUnderlineText(false);
            }
        };
        // This is skipped when the prefix is empty, as for system messages, so such text has no
        // clickable range.
        if (!TextUtils.isEmpty(nickToContent)) {
            spannableString.setSpan(clickableSpan, 0, nickToContent.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new ForegroundColorSpan(nameColor), 0, nickToContent.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        if (!TextUtils.isEmpty(content)) {
            spannableString.setSpan(new ForegroundColorSpan(contentColor), nickToContent.length(), message.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            //高亮显示从@到其后第一个空格的内容
            if (content.contains("@") && content.contains(" ")) {
                // atIndex is the position of the first '@' in content, shifted by the prefix
                // length into message coordinates.
                int atIndex = content.indexOf("@") + nickToContent.length();
                int spaceIndex = -1;
                String[] userSpilts = content.split("@");
                // For example, take prefix "Ann：" (4 chars) and content "hi @Bob ok". atIndex is
                // 3+4=7, and the piece after '@' is "Bob ok" with its space at 3. That gives
                // spaceIndex 3+7+1=11, which colors "@Bob" at 7 to 10. If the only space comes
                // before the '@', spaceIndex stays -1 and nothing is colored.
                if (userSpilts.length > 1 && !TextUtils.isEmpty(userSpilts[1]) && userSpilts[1].contains(" ")) {
                    spaceIndex = userSpilts[1].indexOf(" ");
                    spaceIndex += atIndex;
                    spaceIndex += 1;
                }
                ILogger.e("atIndex:" + atIndex + ",spaceIndex:" + spaceIndex);
                if (spaceIndex > atIndex) {
                    spannableString.setSpan(new ForegroundColorSpan(ResHelper.getColor(R.color.colorFC5148)), atIndex, spaceIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
        }
        return spannableString;
    }


    /**
     * Callback that opens a user's details, given that user's id.
     */
    public interface Listener {
        void showUserDetail(long userId);
    }
}
