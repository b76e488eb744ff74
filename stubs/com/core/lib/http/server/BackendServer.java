// Stand-in for the host app's backend server (not available): one in-memory server behind the seven repositories. It
// computes every answer from what it holds: the users of seed.json, the rooms created through it, follows, the gifts
// sent, lock lovers and texts. Its pushes reach the one device here, the logged-in user's, through PushHelper.
package com.core.lib.http.server;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.parser.Feature;
import com.base.lib.http.Api.ApiException;
import com.core.lib.MyApplication;
import com.core.lib.http.model.Adore;
import com.core.lib.http.model.BaseUserView;
import com.core.lib.http.model.Gift;
import com.core.lib.http.model.GuardGift;
import com.core.lib.http.model.Message;
import com.core.lib.http.model.Push;
import com.core.lib.http.model.Room;
import com.core.lib.http.model.UserBase;
import com.core.lib.http.model.UserDetail;
import com.core.lib.http.model.UserMend;
import com.core.lib.http.model.request.AddFollowRequest;
import com.core.lib.http.model.request.ContactListRequest;
import com.core.lib.http.model.request.ForceOfflineRequest;
import com.core.lib.http.model.request.FriendShipRequest;
import com.core.lib.http.model.request.GetAdoreListRequest;
import com.core.lib.http.model.request.GetFollowStatusRequest;
import com.core.lib.http.model.request.GetGuardListRequest;
import com.core.lib.http.model.request.GetSuitUserListRequest;
import com.core.lib.http.model.request.GiftSendRequest;
import com.core.lib.http.model.request.InfoRequest;
import com.core.lib.http.model.request.RefuseVideoInviteRequest;
import com.core.lib.http.model.request.RequestListRequest;
import com.core.lib.http.model.request.RoomCreateRequest;
import com.core.lib.http.model.request.RoomGetRequest;
import com.core.lib.http.model.request.RoomInviteRequest;
import com.core.lib.http.model.request.RoomRequest;
import com.core.lib.http.model.request.SaveLockLoversRequest;
import com.core.lib.http.model.request.SendRoomTextRequest;
import com.core.lib.http.model.request.SendTextRequest;
import com.core.lib.http.model.request.UpdateOtherInfoRequest;
import com.core.lib.http.model.request.UserActiveRequest;
import com.core.lib.http.model.request.UserListRequest;
import com.core.lib.http.model.request.VideoLoginRequest;
import com.core.lib.http.model.response.ConfigResponse;
import com.core.lib.http.model.response.ContactListResponse;
import com.core.lib.http.model.response.FollowResponse;
import com.core.lib.http.model.response.FriendListResponse;
import com.core.lib.http.model.response.FriendShipResponse;
import com.core.lib.http.model.response.GetAdoreListResponse;
import com.core.lib.http.model.response.GetGuardListResponse;
import com.core.lib.http.model.response.UserActiveListResponse;
import com.ixdadex.liveblinddate.util.PushHelper;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

public class BackendServer {

    public static final int LOW_BALANCE = 1100;
    private static final long DAY = 24 * 3600 * 1000L;
    private static BackendServer instance;

    /**
     * What seed.json holds.
     */
    static class Seed {
        ConfigResponse config;
        List<Gift> gifts;
        Map<String, List<String>> dicts;
        List<UserDetail> users;
        List<long[]> follows;
        int guardDays;
        String pullUrl;
    }

    /**
     * A room: its members, applicants, invitees, and who is on the mic as {since, diamonds charged}.
     */
    private static class Live {
        final long id;
        final long host;
        final int type;
        final String name;
        final int cdnLine;
        final Set<Long> members = new LinkedHashSet<>();
        final Set<Long> applicants = new LinkedHashSet<>();
        final Set<Long> invited = new HashSet<>();
        final Map<Long, long[]> mic = new LinkedHashMap<>();

        Live(long id, long host, int type, String name, int cdnLine) {
            this.id = id;
            this.host = host;
            this.type = type;
            this.name = name;
            this.cdnLine = cdnLine;
        }
    }

    private static class Sent {
        final long from;
        final long to;
        final long roomId;
        final Gift gift;
        final int count;
        final long time = System.currentTimeMillis();

        Sent(long from, long to, long roomId, Gift gift, int count) {
            this.from = from;
            this.to = to;
            this.roomId = roomId;
            this.gift = gift;
            this.count = count;
        }

        long amount() {
            return (long) gift.getPrice() * count;
        }
    }

    private final Seed seed;
    private final Map<Long, UserDetail> users = new LinkedHashMap<>();
    private final Map<Long, Set<Long>> follows = new HashMap<>();
    private final Map<Long, Live> rooms = new HashMap<>();
    private final List<Sent> sent = new ArrayList<>();
    private final Map<Long, Long> lovers = new HashMap<>();
    private final List<Message> texts = new ArrayList<>();
    private long nextRoomId = 1001;
    private long nextMessageId = 1;

    private BackendServer() {
        try (InputStream in = BackendServer.class.getResourceAsStream("seed.json")) {
            seed = JSON.parseObject(in, Seed.class, Feature.SupportNonPublicField);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        for (UserDetail user : seed.users) {
            users.put(user.getUserBase().getGuid(), user);
        }
        for (long[] follow : seed.follows) {
            follow(follow[0], follow[1]);
        }
    }

    public static synchronized BackendServer get() {
        if (instance == null) {
            instance = new BackendServer();
        }
        return instance;
    }

    public ConfigResponse getConfig() {
        return seed.config;
    }

    public Gift gift(String giftId) {
        for (Gift gift : seed.gifts) {
            if (gift.getId().equals(giftId)) {
                return gift;
            }
        }
        return null;
    }

    public List<String> dict(String name) {
        List<String> dict = seed.dicts.get(name);
        return dict == null ? Collections.emptyList() : dict;
    }

    public long firstUserId() {
        return seed.users.get(0).getUserBase().getGuid();
    }

    /**
     * The server's bookkeeping of a user's diamonds (bought in the host; nothing here sells or grants any).
     */
    public synchronized void setBalance(long uid, int amount) {
        need(uid).getUserBean().setCounts(amount);
    }

    public synchronized int balance(long uid) {
        return need(uid).getUserBean().getCounts();
    }

    // ---- rooms

    public synchronized String create(long me, RoomCreateRequest q) {
        Live room = new Live(nextRoomId, me, q.roomType, q.roomName, q.cdnLineNum);
        if (balance(me) < fee(room, me)) {
            throw lowBalance();
        }
        if (q.inviteeUid != 0) {
            need(q.inviteeUid);
            room.invited.add(q.inviteeUid);
        }
        room.members.add(me);
        rooms.put(nextRoomId++, room);
        return String.valueOf(room.id);
    }

    public synchronized Room get(RoomGetRequest q) {
        return room(live(q.roomId));
    }

    public synchronized String enter(long me, RoomRequest q) {
        Live room = live(q.roomId);
        room.members.add(me);
        if (need(me).getVipDays() != 0) {
            pushRoom(room, 12, "", ext(room, me));
        }
        return String.format(Locale.US, seed.pullUrl, room.cdnLine);
    }

    public synchronized long heartbeat(long me, RoomRequest q) {
        settle(live(q.roomId), me);
        return balance(me);
    }

    public synchronized String exit(long me, RoomRequest q) {
        Live room = rooms.get(q.roomId);
        if (room != null) {
            settle(room, me);
            room.mic.remove(me);
            room.members.remove(me);
            room.applicants.remove(me);
            if (me == room.host) {
                for (long uid : room.mic.keySet()) {
                    settle(room, uid);
                }
                rooms.remove(room.id);
            }
        }
        return String.valueOf(q.roomId);
    }

    public synchronized String request(long me, RoomRequest q) {
        Live room = live(q.roomId);
        if (balance(me) < fee(room, me)) {
            throw lowBalance();
        }
        room.applicants.add(me);
        push(room.host, 10, room.id, "", ext(room, me));
        return String.valueOf(room.id);
    }

    public synchronized ArrayList<BaseUserView> requestList(RequestListRequest q) {
        Live room = live(q.roomId);
        return page(views(room, room.applicants, q.sex), q.page, q.size);
    }

    public synchronized ArrayList<BaseUserView> userList(UserListRequest q) {
        Live room = live(q.roomId);
        return page(views(room, room.members, q.sex), q.page, q.size);
    }

    public synchronized UserActiveListResponse userActiveList(long me, UserActiveRequest q) {
        Live room = live(q.roomId);
        List<Long> outside = new ArrayList<>(users.keySet());
        outside.removeAll(room.members);
        outside.remove(Long.valueOf(me));
        ArrayList<BaseUserView> all = views(room, outside, q.sex);
        return new UserActiveListResponse(page(all, q.page, q.size), hasNext(all, q.page, q.size));
    }

    public synchronized String invite(long me, RoomInviteRequest q) {
        Live room = hostedBy(me, q.roomId);
        for (Long uid : q.userIds) {
            need(uid);
            room.invited.add(uid);
            push(uid, 4, room.id, "", null);
        }
        return String.valueOf(q.userIds.size());
    }

    public synchronized String videoLogin(long me, VideoLoginRequest q) {
        Live room = live(q.roomId);
        if (balance(me) < fee(room, me)) {
            throw lowBalance();
        }
        long seat = seat(room, gender(me));
        if (me != room.host && room.type <= 3 && seat != 0 && seat != me) {
            throw new ApiException(409, "the seat is taken");
        }
        room.members.add(me);
        if (!room.mic.containsKey(me)) {
            room.mic.put(me, new long[]{SystemClock.elapsedRealtime(), 0});
        }
        settle(room, me);
        return String.valueOf(room.id);
    }

    public synchronized String videoLogout(long me, RoomRequest q) {
        Live room = live(q.roomId);
        settle(room, me);
        room.mic.remove(me);
        return String.valueOf(room.id);
    }

    public synchronized String forceOffline(long me, ForceOfflineRequest q) {
        Live room = hostedBy(me, q.roomId);
        settle(room, q.userId);
        room.mic.remove(q.userId);
        return String.valueOf(room.id);
    }

    /**
     * Ends the unanswered video call between me and the remote user, whichever side refuses it.
     */
    public synchronized String refuseVideoInvite(long me, RefuseVideoInviteRequest q) {
        rooms.values().removeIf(room -> room.type == 8 && (room.host == me && room.invited.contains(q.remoteUid)
                || room.host == q.remoteUid && room.invited.contains(me)));
        return String.valueOf(q.remoteUid);
    }

    // ---- trade

    public synchronized int send(long me, GiftSendRequest q) {
        Gift gift = gift(q.giftId);
        long to = Long.parseLong(q.toUserId);
        UserBase receiver = need(to).getUserBase();
        if (gift == null || q.count <= 0) {
            throw new ApiException(400, "no such gift");
        }
        int cost = gift.getPrice() * q.count;
        if (balance(me) < cost) {
            throw lowBalance();
        }
        setBalance(me, balance(me) - cost);
        sent.add(new Sent(me, to, q.roomId, gift, q.count));
        Live room = rooms.get(q.roomId);
        if (room != null) {
            HashMap<String, String> ext = ext(room, me);
            ext.put("toUserId", String.valueOf(to));
            ext.put("remoteUsernickName", receiver.getNickName());
            ext.put("giftId", gift.getId());
            ext.put("giftCount", String.valueOf(q.count));
            pushRoom(room, 17, gift.getName(), ext);
        }
        return balance(me);
    }

    public synchronized GetAdoreListResponse getAdoreList(GetAdoreListRequest q) {
        Map<Long, Long> bySender = new HashMap<>();
        long received = 0;
        for (Sent s : sent) {
            if (s.roomId == q.roomId && (q.userId == 0 || s.to == q.userId)) {
                bySender.merge(s.from, s.amount(), Long::sum);
                received += s.amount();
            }
        }
        ArrayList<Adore> list = new ArrayList<>();
        for (long uid : ranked(bySender)) {
            list.add(new Adore(view(uid), bySender.get(uid), bySender.get(uid) + " diamonds"));
        }
        return new GetAdoreListResponse(list, received, received + " diamonds");
    }

    public synchronized ArrayList<GetGuardListResponse> getGuardList(GetGuardListRequest q) {
        List<Sent> received = guarding(Long.parseLong(q.userId));
        Map<Long, Long> bySender = bySender(received);
        ArrayList<GetGuardListResponse> all = new ArrayList<>();
        for (long from : ranked(bySender)) {
            Map<Gift, Integer> counts = new LinkedHashMap<>();
            for (Sent s : received) {
                if (s.from == from) {
                    counts.merge(s.gift, s.count, Integer::sum);
                }
            }
            ArrayList<GuardGift> gifts = new ArrayList<>();
            for (Map.Entry<Gift, Integer> count : counts.entrySet()) {
                gifts.add(new GuardGift(count.getKey().getIcon(), count.getValue()));
            }
            all.add(new GetGuardListResponse(view(from), seed.guardDays + " days", all.isEmpty() ? 1 : 0, bySender.get(from),
                    "diamonds", gifts));
        }
        return page(all, q.page, q.size);
    }

    // ---- users

    public synchronized UserDetail info(long me, InfoRequest q) {
        long uid = Long.parseLong(q.userId);
        UserDetail user = JSON.parseObject(JSON.toJSONString(need(uid)), UserDetail.class, Feature.SupportNonPublicField);
        user.setIsFollow(follows(me, uid) ? 1 : 0);
        user.setIsFriend(friends(me, uid) ? 2 : 0);
        user.getUserBase().setIsGuardStatus(guarding(uid).isEmpty() ? 0 : 1);
        user.getUserBean().setIsLockStatus(lovers.containsKey(uid) ? 1 : 0);
        if (uid != me) {
            user.getUserBean().setCounts(0);
        }
        return user;
    }

    public synchronized String updateOtherInfo(long me, UpdateOtherInfoRequest q) {
        hostedBy(me, q.roomId);
        UserMend mend = need(q.mend.getGuid()).getUserMend();
        mend.setMatchAgeStart(q.mend.getMatchAgeStart());
        mend.setMatchAgeEnd(q.mend.getMatchAgeEnd());
        mend.setMatchHeightStart(q.mend.getMatchHeightStart());
        mend.setMatchHeightEnd(q.mend.getMatchHeightEnd());
        mend.setMatchIncome(q.mend.getMatchIncome());
        mend.setMatchProvince(q.mend.getMatchProvince());
        mend.setMatchEdu(q.mend.getMatchEdu());
        return String.valueOf(q.mend.getGuid());
    }

    // ---- contacts

    public synchronized FollowResponse addFollow(long me, AddFollowRequest q) {
        long uid = Long.parseLong(q.userId);
        need(uid);
        if (uid == me) {
            throw new ApiException(400, "you cannot follow yourself");
        }
        follow(me, uid);
        Message message = new Message(nextMessageId++, me, uid, 0, need(me).getUserBase().getNickName() + " followed you");
        texts.add(message);
        return new FollowResponse(message);
    }

    public synchronized int getFollowStatus(long me, GetFollowStatusRequest q) {
        return follows(me, Long.parseLong(q.userId)) ? 1 : 0;
    }

    public synchronized FriendShipResponse friendShip(long me, FriendShipRequest q) {
        return new FriendShipResponse(friends(me, Long.parseLong(q.userId)) ? 2 : 1);
    }

    public synchronized FriendListResponse friendList(long me, ContactListRequest q) {
        List<Long> uids = new ArrayList<>();
        for (long uid : users.keySet()) {
            boolean out = follows(me, uid);
            boolean in = follows(uid, me);
            if (q.type == 1 ? out && in : q.type == 2 ? out : in) {
                uids.add(uid);
            }
        }
        ArrayList<ContactListResponse> all = new ArrayList<>();
        for (BaseUserView view : views(null, uids, q.sex)) {
            all.add(new ContactListResponse(view));
        }
        return new FriendListResponse(page(all, q.page, q.size), hasNext(all, q.page, q.size));
    }

    // ---- lock lovers

    /**
     * Who exchanged gifts with the user in the room; isSendUser marks those who sent to the user.
     */
    public synchronized ArrayList<BaseUserView> getSuitUserList(GetSuitUserListRequest q) {
        Set<Long> senders = new HashSet<>();
        Set<Long> partners = new LinkedHashSet<>();
        for (Sent s : sent) {
            if (s.roomId == q.roomId && s.to == q.userId) {
                senders.add(s.from);
                partners.add(s.from);
            } else if (s.roomId == q.roomId && s.from == q.userId) {
                partners.add(s.to);
            }
        }
        ArrayList<BaseUserView> list = views(null, partners, 2);
        for (BaseUserView view : list) {
            view.setIsSendUser(senders.contains(view.getGuid()) ? 1 : 0);
        }
        return page(list, q.page, q.size);
    }

    public synchronized String saveLockLovers(long me, SaveLockLoversRequest q) {
        Live room = live(q.roomId);
        long male = gender(q.sendUserId) == 0 ? q.sendUserId : q.receiveUserId;
        long female = male == q.sendUserId ? q.receiveUserId : q.sendUserId;
        if (lovers.containsKey(male) || lovers.containsKey(female)) {
            throw new ApiException(409, "already locked");
        }
        lovers.put(male, female);
        lovers.put(female, male);
        UserBase m = need(male).getUserBase();
        UserBase f = need(female).getUserBase();
        HashMap<String, String> ext = new HashMap<>();
        ext.put("maleUid", String.valueOf(male));
        ext.put("femaleUid", String.valueOf(female));
        ext.put("maleAvatar", m.getIconUrlMininum());
        ext.put("femaleAvatar", f.getIconUrlMininum());
        ext.put("nickName", m.getNickName());
        ext.put("femaleNickname", f.getNickName());
        ext.put("isVip", need(q.sendUserId).getVipDays() != 0 ? "1" : "0");
        pushRoom(room, 22, "", ext);
        return String.valueOf(room.id);
    }

    // ---- messages

    public synchronized Message sendText(long me, SendTextRequest q) {
        long to = Long.parseLong(q.toUserId);
        need(to);
        String content = q.type == 1 ? need(me).getUserBase().getWchat() : "";
        if (content.isEmpty()) {
            throw new ApiException(400, "nothing to send");
        }
        Message message = new Message(nextMessageId++, me, to, q.type, content);
        texts.add(message);
        q.setFriends(friends(me, to));
        return message;
    }

    public synchronized String sendRoomText(long me, SendRoomTextRequest q) {
        Live room = live(q.roomId);
        pushRoom(room, 11, q.content, ext(room, me));
        return String.valueOf(room.id);
    }

    // ---- what the answers are made of

    private UserDetail need(long uid) {
        UserDetail user = users.get(uid);
        if (user == null) {
            throw new ApiException(404, "no user " + uid);
        }
        return user;
    }

    private Live live(long roomId) {
        Live room = rooms.get(roomId);
        if (room == null) {
            throw new ApiException(404, "the room is closed");
        }
        return room;
    }

    private Live hostedBy(long me, long roomId) {
        Live room = live(roomId);
        if (room.host != me) {
            throw new ApiException(403, "only the room's host may do this");
        }
        return room;
    }

    private int gender(long uid) {
        return need(uid).getUserBase().getGender();
    }

    private static ApiException lowBalance() {
        return new ApiException(LOW_BALANCE, "diamond balance too low");
    }

    private void follow(long from, long to) {
        follows.computeIfAbsent(from, k -> new HashSet<>()).add(to);
    }

    private boolean follows(long from, long to) {
        Set<Long> followed = follows.get(from);
        return followed != null && followed.contains(to);
    }

    private boolean friends(long a, long b) {
        return follows(a, b) && follows(b, a);
    }

    /**
     * Diamonds a minute that uid pays on the mic of the room: a male guest of a 3-seat room (types 1-3; the 7-seat rooms
     * 4-7 are free), or the male party of a video call (type 8).
     */
    private int fee(Live room, long uid) {
        if (gender(uid) != 0 || uid == room.host && room.type != 8 || room.type >= 4 && room.type <= 7) {
            return 0;
        }
        return room.type == 8 ? seed.config.getVideoCallPricePer() : seed.config.getMaleGuestDatingPricePer();
    }

    /**
     * Charges uid on the mic of a paid room (type 1 date, type 8 call) for every started minute, as far as the balance goes.
     */
    private void settle(Live room, long uid) {
        long[] on = room.mic.get(uid);
        if (on == null || room.type != 1 && room.type != 8) {
            return;
        }
        long due = ((SystemClock.elapsedRealtime() - on[0]) / 60000 + 1) * fee(room, uid) - on[1];
        int paid = (int) Math.min(due, balance(uid));
        on[1] += paid;
        setBalance(uid, balance(uid) - paid);
    }

    /**
     * The gifts uid received within the guard period.
     */
    private List<Sent> guarding(long uid) {
        long since = System.currentTimeMillis() - seed.guardDays * DAY;
        List<Sent> list = new ArrayList<>();
        for (Sent s : sent) {
            if (s.to == uid && s.time >= since) {
                list.add(s);
            }
        }
        return list;
    }

    private static Map<Long, Long> bySender(List<Sent> received) {
        Map<Long, Long> bySender = new HashMap<>();
        for (Sent s : received) {
            bySender.merge(s.from, s.amount(), Long::sum);
        }
        return bySender;
    }

    /**
     * The user whose top guardian within the guard period is uid, 0 for none.
     */
    private long guarded(long uid) {
        for (long to : users.keySet()) {
            List<Long> guardians = ranked(bySender(guarding(to)));
            if (!guardians.isEmpty() && guardians.get(0) == uid) {
                return to;
            }
        }
        return 0;
    }

    private static List<Long> ranked(Map<Long, Long> sums) {
        List<Long> uids = new ArrayList<>(sums.keySet());
        uids.sort((a, b) -> Long.compare(sums.get(b), sums.get(a)));
        return uids;
    }

    private long seat(Live room, int gender) {
        for (long uid : room.mic.keySet()) {
            if (uid != room.host && gender(uid) == gender) {
                return uid;
            }
        }
        return 0;
    }

    private Room room(Live room) {
        int[] n = new int[4]; // boys, girls, boys applying, girls applying
        for (long uid : room.members) {
            n[gender(uid)]++;
        }
        for (long uid : room.applicants) {
            if (!room.mic.containsKey(uid)) {
                n[2 + gender(uid)]++;
            }
        }
        long boy = seat(room, 0);
        long girl = seat(room, 1);
        return new Room(room.id, room.type, room.name, view(room.host), boy == 0 ? null : view(boy), girl == 0 ? null : view(girl),
                n[0], n[1], n[2], n[3]);
    }

    private BaseUserView view(long uid) {
        UserDetail user = need(uid);
        UserBase base = user.getUserBase();
        BaseUserView view = new BaseUserView();
        view.setGuid(uid);
        view.setNickName(base.getNickName());
        view.setAge(base.getAge());
        view.setHeight(user.getUserMend().getHeight());
        view.setGender(base.getGender());
        view.setIconUrl(base.getIcon());
        view.setIconUrlMiddle(base.getIconUrlMiddle());
        view.setIconUrlMininum(base.getIconUrlMininum());
        view.setCity(base.getCity());
        view.setVip(user.getVipDays() != 0);
        view.setIsLock(lovers.containsKey(uid) ? 1 : 0);
        return view;
    }

    private ArrayList<BaseUserView> views(Live room, Collection<Long> uids, int sex) {
        ArrayList<BaseUserView> list = new ArrayList<>();
        for (long uid : uids) {
            if (sex == 2 || gender(uid) == sex) {
                BaseUserView view = view(uid);
                view.setIsOnlive(room != null && room.mic.containsKey(uid) ? 1 : 0);
                list.add(view);
            }
        }
        return list;
    }

    private static <T> ArrayList<T> page(List<T> all, int page, int size) {
        int from = Math.min(all.size(), Math.max(0, (page - 1) * size));
        return new ArrayList<>(all.subList(from, Math.min(all.size(), from + size)));
    }

    private static boolean hasNext(List<?> all, int page, int size) {
        return (long) page * size < all.size();
    }

    /**
     * The sender part of a room push, with the sender's tags where the server holds them: the lock user is the sender's
     * lock lover, the guard user the one whose top guardian the sender is.
     */
    private HashMap<String, String> ext(Live room, long uid) {
        UserDetail user = need(uid);
        HashMap<String, String> ext = new HashMap<>();
        ext.put("userId", String.valueOf(uid));
        ext.put("nickName", user.getUserBase().getNickName());
        ext.put("icon", user.getUserBase().getIconUrlMininum());
        ext.put("isVip", user.getVipDays() != 0 ? "1" : "0");
        if (user.getHostInfo() != null) {
            ext.put("hostType", String.valueOf(user.getHostInfo().getHostType()));
        }
        Long lover = lovers.get(uid);
        if (lover != null) {
            ext.put("lockUserId", String.valueOf(lover));
            ext.put("lockUserName", need(lover).getUserBase().getNickName());
        }
        long guarded = guarded(uid);
        if (guarded != 0) {
            ext.put("guardUserId", String.valueOf(guarded));
            ext.put("guardUserName", need(guarded).getUserBase().getNickName());
        }
        return ext;
    }

    private void pushRoom(Live room, int type, String text, HashMap<String, String> ext) {
        for (long uid : room.members) {
            push(uid, type, room.id, text, ext);
        }
    }

    /**
     * Delivers a push the way the host does, to the one device here: the logged-in user's.
     */
    private void push(long to, int type, long roomId, String text, HashMap<String, String> ext) {
        if (to == MyApplication.getInstance().getLoginUid()) {
            Push push = new Push(type, roomId, text, ext, to);
            new Handler(Looper.getMainLooper()).post(() -> PushHelper.parsePush(push));
        }
    }
}
