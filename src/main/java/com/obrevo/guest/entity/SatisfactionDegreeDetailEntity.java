/*
 * Holds a month's satisfaction ranking as a code and one data object with four parts: the image
 * path prefix, the current master's own rank, the ranked list of all masters and a tally of
 * evaluation labels. The current master's entry and each list entry share rank, masterName and
 * score, so the same master can appear both alone and inside allSatisfaction. Scores are kept as
 * strings and ranks as ints, and the label tally is ten independent int counters.
 */
package com.obrevo.guest.entity;

import java.util.List;

/** Reply of integral/monthSatisfactionDetail: the satisfaction ranking of a month. */
public class SatisfactionDegreeDetailEntity {

    private int code;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Each of the four object fields is null until its setter is called, so a caller checks each
     * part before reading into it.
     */
    public static class DataBean {

        /** Prefixed to each headImg. */
        private String headImgPrefix;
        /**
         * The viewing master's own place, held as a separate object rather than an index into
         * allSatisfaction; nothing here checks that it matches an entry in that list.
         */
        private CurrentMasterRankBean currentMasterRank;
        /**
         * Entries are kept in the order they were set; the class does not sort them by rank.
         */
        private List<AllSatisfactionBean> allSatisfaction;
        private LabelStatBean labelStat;

        public String getHeadImgPrefix() {
            return headImgPrefix;
        }

        public void setHeadImgPrefix(String headImgPrefix) {
            this.headImgPrefix = headImgPrefix;
        }

        public CurrentMasterRankBean getCurrentMasterRank() {
            return currentMasterRank;
        }

        public void setCurrentMasterRank(CurrentMasterRankBean currentMasterRank) {
            this.currentMasterRank = currentMasterRank;
        }

        public List<AllSatisfactionBean> getAllSatisfaction() {
            return allSatisfaction;
        }

        public void setAllSatisfaction(List<AllSatisfactionBean> allSatisfaction) {
            this.allSatisfaction = allSatisfaction;
        }

        public LabelStatBean getLabelStat() {
            return labelStat;
        }

        public void setLabelStat(LabelStatBean labelStat) {
            this.labelStat = labelStat;
        }

        public static class CurrentMasterRankBean {

            private String masterName;
            /**
             * An int, so an unset rank reads as 0.
             */
            private int rank;
            /**
             * Kept as text as the reply gives it, so a score such as 4.85 is shown without float
             * rounding, but comparing two scores needs parsing first.
             */
            private String score;

            public String getMasterName() {
                return masterName;
            }

            public void setMasterName(String masterName) {
                this.masterName = masterName;
            }

            public int getRank() {
                return rank;
            }

            public void setRank(int rank) {
                this.rank = rank;
            }

            public String getScore() {
                return score;
            }

            public void setScore(String score) {
                this.score = score;
            }
        }

        /**
         * One row of the ranking; unlike CurrentMasterRankBean it also carries headImg, and the
         * two share no supertype, so code handling both must treat them separately.
         */
        public static class AllSatisfactionBean {

            private int rank;
            private String masterName;
            private String score;
            /**
             * Only the tail of the image address; with headImgPrefix "p/" and headImg "a.jpg" the
             * full path is "p/a.jpg".
             */
            private String headImg;

            public int getRank() {
                return rank;
            }

            public void setRank(int rank) {
                this.rank = rank;
            }

            public String getMasterName() {
                return masterName;
            }

            public void setMasterName(String masterName) {
                this.masterName = masterName;
            }

            public String getScore() {
                return score;
            }

            public void setScore(String score) {
                this.score = score;
            }

            public String getHeadImg() {
                return headImg;
            }

            public void setHeadImg(String headImg) {
                this.headImg = headImg;
            }
        }

        /**
         * Ten separate counters with no total kept, so a share such as goodTech 3 out of a sum of
         * 12, which is 25%, must be computed by the caller.
         */
        public static class LabelStatBean {

            private int goodTech;
            private int goodQuality;
            private int visitFast;
            private int techImprove;
            private int qualityImprove;
            private int visitSlow;
            private int unSolved;
            private int poorQuality;
            private int lowEfficiency;
            private int other;

            public int getGoodTech() {
                return goodTech;
            }

            public void setGoodTech(int goodTech) {
                this.goodTech = goodTech;
            }

            public int getGoodQuality() {
                return goodQuality;
            }

            public void setGoodQuality(int goodQuality) {
                this.goodQuality = goodQuality;
            }

            public int getVisitFast() {
                return visitFast;
            }

            public void setVisitFast(int visitFast) {
                this.visitFast = visitFast;
            }

            public int getTechImprove() {
                return techImprove;
            }

            public void setTechImprove(int techImprove) {
                this.techImprove = techImprove;
            }

            public int getQualityImprove() {
                return qualityImprove;
            }

            public void setQualityImprove(int qualityImprove) {
                this.qualityImprove = qualityImprove;
            }

            public int getVisitSlow() {
                return visitSlow;
            }

            public void setVisitSlow(int visitSlow) {
                this.visitSlow = visitSlow;
            }

            public int getUnSolved() {
                return unSolved;
            }

            public void setUnSolved(int unSolved) {
                this.unSolved = unSolved;
            }

            public int getPoorQuality() {
                return poorQuality;
            }

            public void setPoorQuality(int poorQuality) {
                this.poorQuality = poorQuality;
            }

            public int getLowEfficiency() {
                return lowEfficiency;
            }

            public void setLowEfficiency(int lowEfficiency) {
                this.lowEfficiency = lowEfficiency;
            }

            public int getOther() {
                return other;
            }

            public void setOther(int other) {
                this.other = other;
            }
        }
    }
}
