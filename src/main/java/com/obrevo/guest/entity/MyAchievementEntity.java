/*
 * Holds a set of figures along with a status code, message and version. The data object carries
 * daily and monthly integral values with their ranks, monthly and overall satis values, complaint,
 * advice and praise counts, a masterCount, a checkMonth, and a LabelStatBean of ten per-label
 * tallies. Each accessor only reads or writes one field. Nothing here computes a rank, a total or
 * a ratio.
 */
package com.obrevo.guest.entity;

public class MyAchievementEntity {
    private int code;
    private DataBean data;
    private String message;
    /**
     * Typed Object, unlike the String version field in the other response classes here. It holds
     * whatever value is assigned, so callers must check its type before casting.
     */
    private Object version;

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

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public Object getVersion() {
        return version;
    }

    public void setVersion(Object version) {
        this.version = version;
    }

    /**
     * Groups all the figures. The int fields read 0 and the String and LabelStatBean fields read
     * null until they are set, so a rank of 0 cannot be told apart from a rank that was never
     * filled in.
     */
    public static class DataBean {
        /**
         * The integral and satis values are Strings while their ranks are ints. No parsing or
         * formatting happens here, so any arithmetic or comparison on them must convert them
         * first.
         */
        private String todayIntegral;
        private int todayIntegralRank;
        private String monthIntegral;
        private int monthIntegralRank;
        private String monthSatis;
        private int monthSatisRank;
        private String allSatis;
        /**
         * labelStat is null until setLabelStat runs, so reading any of its tallies needs a null
         * check first.
         */
        private LabelStatBean labelStat;
        private int todayComplain;
        private int monthComplain;
        private int monthAdvice;
        private int monthPraise;
        private int masterCount;
        /**
         * checkMonth is stored as free text, and nothing here validates its format.
         */
        private String checkMonth;

        public int getMasterCount() {
            return masterCount;
        }

        public void setMasterCount(int masterCount) {
            this.masterCount = masterCount;
        }

        public String getCheckMonth() {
            return checkMonth;
        }

        public void setCheckMonth(String checkMonth) {
            this.checkMonth = checkMonth;
        }

        public String getTodayIntegral() {
            return todayIntegral;
        }

        public void setTodayIntegral(String todayIntegral) {
            this.todayIntegral = todayIntegral;
        }

        public int getTodayIntegralRank() {
            return todayIntegralRank;
        }

        public void setTodayIntegralRank(int todayIntegralRank) {
            this.todayIntegralRank = todayIntegralRank;
        }

        public String getMonthIntegral() {
            return monthIntegral;
        }

        public void setMonthIntegral(String monthIntegral) {
            this.monthIntegral = monthIntegral;
        }

        public int getMonthIntegralRank() {
            return monthIntegralRank;
        }

        public void setMonthIntegralRank(int monthIntegralRank) {
            this.monthIntegralRank = monthIntegralRank;
        }

        public String getMonthSatis() {
            return monthSatis;
        }

        public void setMonthSatis(String monthSatis) {
            this.monthSatis = monthSatis;
        }

        public int getMonthSatisRank() {
            return monthSatisRank;
        }

        public void setMonthSatisRank(int monthSatisRank) {
            this.monthSatisRank = monthSatisRank;
        }

        public String getAllSatis() {
            return allSatis;
        }

        public void setAllSatis(String allSatis) {
            this.allSatis = allSatis;
        }

        public LabelStatBean getLabelStat() {
            return labelStat;
        }

        public void setLabelStat(LabelStatBean labelStat) {
            this.labelStat = labelStat;
        }

        public int getTodayComplain() {
            return todayComplain;
        }

        public void setTodayComplain(int todayComplain) {
            this.todayComplain = todayComplain;
        }

        public int getMonthComplain() {
            return monthComplain;
        }

        public void setMonthComplain(int monthComplain) {
            this.monthComplain = monthComplain;
        }

        public int getMonthAdvice() {
            return monthAdvice;
        }

        public void setMonthAdvice(int monthAdvice) {
            this.monthAdvice = monthAdvice;
        }

        public int getMonthPraise() {
            return monthPraise;
        }

        public void setMonthPraise(int monthPraise) {
            this.monthPraise = monthPraise;
        }

        /**
         * Ten independent int tallies, each 0 until set. Nothing here keeps a total of them or
         * checks that they add up to any complain, advice or praise count in DataBean.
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
