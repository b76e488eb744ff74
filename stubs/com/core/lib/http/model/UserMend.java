// Stand-in for the host app's model com.core.lib.http.model.UserMend (the host library is not available): height and wanted-partner criteria (0 = not chosen).
package com.core.lib.http.model;

import java.io.Serializable;

public class UserMend implements Serializable {

    private int height;
    private int matchAgeStart;
    private int matchAgeEnd;
    private int matchHeightStart;
    private int matchHeightEnd;
    private int matchIncome;
    private int matchProvince;
    private int matchEdu;

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public int getMatchAgeStart() {
        return matchAgeStart;
    }

    public void setMatchAgeStart(int matchAgeStart) {
        this.matchAgeStart = matchAgeStart;
    }

    public int getMatchAgeEnd() {
        return matchAgeEnd;
    }

    public void setMatchAgeEnd(int matchAgeEnd) {
        this.matchAgeEnd = matchAgeEnd;
    }

    public int getMatchHeightStart() {
        return matchHeightStart;
    }

    public void setMatchHeightStart(int matchHeightStart) {
        this.matchHeightStart = matchHeightStart;
    }

    public int getMatchHeightEnd() {
        return matchHeightEnd;
    }

    public void setMatchHeightEnd(int matchHeightEnd) {
        this.matchHeightEnd = matchHeightEnd;
    }

    public int getMatchIncome() {
        return matchIncome;
    }

    public void setMatchIncome(int matchIncome) {
        this.matchIncome = matchIncome;
    }

    public int getMatchProvince() {
        return matchProvince;
    }

    public void setMatchProvince(int matchProvince) {
        this.matchProvince = matchProvince;
    }

    public int getMatchEdu() {
        return matchEdu;
    }

    public void setMatchEdu(int matchEdu) {
        this.matchEdu = matchEdu;
    }
}
