/*
 * Holds an integral-and-ranking reply as a tree of plain beans: a top-level code and a DataBean
 * with the total score, one rank entry, a list of rank entries for all masters, and two sets of
 * rating tallies, one for repairs and one for work tasks. Every type only stores and returns
 * values through getters and setters; no field is computed or checked. Scores are kept as strings
 * while ranks and tallies are ints, so any arithmetic on scores needs parsing first.
 */
package com.obrevo.guest.entity;

import java.util.List;

/**
 * Reply of integral/todayIntegralDetail and integral/monthIntegralDetail: integral and ranking.
 */
public class TodayIntegralDetailEntity {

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
     * Payload of the reply. Each of its nested beans and the list stay null until set, so readers
     * should check before descending.
     */
    public static class DataBean {

        /**
         * Total kept as a string and shown as given; nothing here sums the per-master scores into
         * it.
         */
        private String totalScore;
        /** Prefixed to each headImg. */
        private String headImgPrefix;
        /**
         * A single rank entry kept apart from the allMasterRank list, and with no headImg field.
         */
        private MasterRankBean masterRank;
        /**
         * Kept in the order given; each entry carries its own rank rather than taking it from its
         * position in the list.
         */
        private List<AllMasterRankBean> allMasterRank;
        private RepairStatBean repairStat;
        private WorktaskStatBean worktaskStat;

        public String getTotalScore() {
            return totalScore;
        }

        public void setTotalScore(String totalScore) {
            this.totalScore = totalScore;
        }

        public String getHeadImgPrefix() {
            return headImgPrefix;
        }

        public void setHeadImgPrefix(String headImgPrefix) {
            this.headImgPrefix = headImgPrefix;
        }

        public MasterRankBean getMasterRank() {
            return masterRank;
        }

        public void setMasterRank(MasterRankBean masterRank) {
            this.masterRank = masterRank;
        }

        public List<AllMasterRankBean> getAllMasterRank() {
            return allMasterRank;
        }

        public void setAllMasterRank(List<AllMasterRankBean> allMasterRank) {
            this.allMasterRank = allMasterRank;
        }

        public RepairStatBean getRepairStat() {
            return repairStat;
        }

        public void setRepairStat(RepairStatBean repairStat) {
            this.repairStat = repairStat;
        }

        public WorktaskStatBean getWorktaskStat() {
            return worktaskStat;
        }

        public void setWorktaskStat(WorktaskStatBean worktaskStat) {
            this.worktaskStat = worktaskStat;
        }

        /**
         * Rank with name and score; rank is an int, so an unset rank reads as 0.
         */
        public static class MasterRankBean {

            private String masterName;
            private int rank;
            /**
             * Score as a string like totalScore; compare or sort numerically only after parsing.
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
         * Entry of the all-masters ranking. Unlike MasterRankBean it carries headImg, which holds
         * only the part that follows headImgPrefix on DataBean, so showing a picture needs both
         * objects.
         */
        public static class AllMasterRankBean {

            private int rank;
            private String masterName;
            private String score;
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
         * Four int tallies for repairs. It shares satis, general and notSatis with
         * WorktaskStatBean, but has evaluateTimeout where that bean has invalid, so the two are
         * not interchangeable.
         */
        public static class RepairStatBean {

            private int satis;
            private int general;
            private int notSatis;
            private int evaluateTimeout;

            public int getSatis() {
                return satis;
            }

            public void setSatis(int satis) {
                this.satis = satis;
            }

            public int getGeneral() {
                return general;
            }

            public void setGeneral(int general) {
                this.general = general;
            }

            public int getNotSatis() {
                return notSatis;
            }

            public void setNotSatis(int notSatis) {
                this.notSatis = notSatis;
            }

            public int getEvaluateTimeout() {
                return evaluateTimeout;
            }

            public void setEvaluateTimeout(int evaluateTimeout) {
                this.evaluateTimeout = evaluateTimeout;
            }
        }

        /**
         * Four int tallies for work tasks. Each reads 0 when never set, so a zero cannot be told
         * apart from a missing value.
         */
        public static class WorktaskStatBean {

            private int satis;
            private int general;
            private int notSatis;
            private int invalid;

            public int getSatis() {
                return satis;
            }

            public void setSatis(int satis) {
                this.satis = satis;
            }

            public int getGeneral() {
                return general;
            }

            public void setGeneral(int general) {
                this.general = general;
            }

            public int getNotSatis() {
                return notSatis;
            }

            public void setNotSatis(int notSatis) {
                this.notSatis = notSatis;
            }

            public int getInvalid() {
                return invalid;
            }

            public void setInvalid(int invalid) {
                this.invalid = invalid;
            }
        }
    }
}
