package com.ixdadex.liveblinddate.model;

import java.util.ArrayList;
import java.util.List;

/**
 * The seat layout the anchor publishes into the CDN stream (VideoCompositingLayout.mExtInfos) and
 * viewers parse back with fastjson. liveStatus -1 means the anchor stopped the live.
 */
public class CdnSei {
    private int liveStatus;
    private long roomId;
    private int videoCount;
    private List<Pos> posList = new ArrayList<>();

    public CdnSei() {
    }

    public CdnSei(int liveStatus) {
        this.liveStatus = liveStatus;
    }

    public int getLiveStatus() {
        return liveStatus;
    }

    public void setLiveStatus(int liveStatus) {
        this.liveStatus = liveStatus;
    }

    public long getRoomId() {
        return roomId;
    }

    public void setRoomId(long roomId) {
        this.roomId = roomId;
    }

    public int getVideoCount() {
        return videoCount;
    }

    public void setVideoCount(int videoCount) {
        this.videoCount = videoCount;
    }

    public List<Pos> getPosList() {
        return posList;
    }

    public void setPosList(List<Pos> posList) {
        this.posList = posList != null ? posList : new ArrayList<>();
    }

    @Override
    public String toString() {
        return "CdnSei{liveStatus=" + liveStatus + ", roomId=" + roomId + ", videoCount=" + videoCount + ", posList=" + posList + '}';
    }

    /**
     * One seat: position 0 is the anchor; 1 male and 2 female in the 3-seat room, 0-6 in the
     * 7-seat room.
     */
    public static class Pos {
        private long userId;
        private String nickname;
        private String avatar;
        private int sex;
        private int age;
        private int height;
        private String city;
        private int hostType;
        private boolean mute;
        private boolean anchor;
        private int position;

        public long getUserId() {
            return userId;
        }

        public void setUserId(long userId) {
            this.userId = userId;
        }

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public int getSex() {
            return sex;
        }

        public void setSex(int sex) {
            this.sex = sex;
        }

        public int getAge() {
            return age;
        }

        public void setAge(int age) {
            this.age = age;
        }

        public int getHeight() {
            return height;
        }

        public void setHeight(int height) {
            this.height = height;
        }

        public String getCity() {
            return city;
        }

        public void setCity(String city) {
            this.city = city;
        }

        public int getHostType() {
            return hostType;
        }

        public void setHostType(int hostType) {
            this.hostType = hostType;
        }

        public boolean isMute() {
            return mute;
        }

        public void setMute(boolean mute) {
            this.mute = mute;
        }

        public boolean isAnchor() {
            return anchor;
        }

        public void setAnchor(boolean anchor) {
            this.anchor = anchor;
        }

        public int getPosition() {
            return position;
        }

        public void setPosition(int position) {
            this.position = position;
        }

        @Override
        public String toString() {
            return "Pos{userId=" + userId + ", nickname='" + nickname + "', sex=" + sex + ", position=" + position
                    + ", anchor=" + anchor + ", mute=" + mute + '}';
        }
    }
}
