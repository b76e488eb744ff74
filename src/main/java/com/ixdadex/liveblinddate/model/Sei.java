package com.ixdadex.liveblinddate.model;

import java.util.List;

/**
 * The platform SEI of the RTC channel: the anchor's uid (mid) and each user's region in the mixed
 * frame, as fractions of its size.
 */
public class Sei {
    private String mid;
    private List<Pos> pos;

    public String getMid() {
        return mid;
    }

    public void setMid(String mid) {
        this.mid = mid;
    }

    public List<Pos> getPos() {
        return pos;
    }

    public void setPos(List<Pos> pos) {
        this.pos = pos;
    }

    public static class Pos {
        private String id;
        private double x;
        private double y;
        private double w;
        private double h;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public double getX() {
            return x;
        }

        public void setX(double x) {
            this.x = x;
        }

        public double getY() {
            return y;
        }

        public void setY(double y) {
            this.y = y;
        }

        public double getW() {
            return w;
        }

        public void setW(double w) {
            this.w = w;
        }

        public double getH() {
            return h;
        }

        public void setH(double h) {
            this.h = h;
        }

        @Override
        public String toString() {
            return "Pos{id='" + id + "', x=" + x + ", y=" + y + ", w=" + w + ", h=" + h + '}';
        }
    }
}
