/*
 * Models the login reply: code, message, token and community count at the top level, with the
 * master, the active community, the community list and the home modules as nested objects. Every
 * class here implements Serializable, so the whole reply with all its nested parts can go into a
 * Bundle. Adding a nested type that does not implement it would break that. The master has two
 * fields the reply never fills, clerkId and clerkName, which must be set after each parse. Values
 * are stored as given, and no method checks one field against another.
 */
package com.obrevo.guest.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 登录返回 (masterLogin/loginMultiCommunity, setMasterActivedCommunity). The fields sit at the top level, not under data.
 * Serializable because it is passed in a Bundle; the raw reply is also stored and re-parsed later as the session.
 */
public class LoginEntity implements Serializable {
    /**
     * Status of the reply; an int field that is never set stays 0.
     */
    private int code;
    private String message;
    /** token sent back in the loginToken header as "<phone>,<token>" */
    private String loginToken;
    /**
     * Link stored as text, as received; null until set.
     */
    private String tourismUrl;
    /**
     * Count as sent by the reply. Nothing here ties it to the size of communityList, so the two
     * can differ.
     */
    private int communitySize;
    /**
     * Null until set. A reply without a master object leaves it null, so read master fields only
     * after a null check.
     */
    private MasterBean master;
    /**
     * The community the session is bound to. Its id is separate from master.communityId, and
     * nothing here keeps the two equal.
     */
    private CommunityBean community;
    /**
     * Entries carry a String id while CommunityBean.id is an int, so matching an entry to the
     * active community needs a conversion, for example "12" against 12.
     */
    private List<CommunityListBean> communityList;
    /**
     * Home layout and the repair tab mode; null until set.
     */
    private ModulesBean modules;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getLoginToken() {
        return loginToken;
    }

    public void setLoginToken(String loginToken) {
        this.loginToken = loginToken;
    }

    public String getTourismUrl() {
        return tourismUrl;
    }

    public void setTourismUrl(String tourismUrl) {
        this.tourismUrl = tourismUrl;
    }

    public int getCommunitySize() {
        return communitySize;
    }

    public void setCommunitySize(int communitySize) {
        this.communitySize = communitySize;
    }

    public MasterBean getMaster() {
        return master;
    }

    public void setMaster(MasterBean master) {
        this.master = master;
    }

    public CommunityBean getCommunity() {
        return community;
    }

    public void setCommunity(CommunityBean community) {
        this.community = community;
    }

    public List<CommunityListBean> getCommunityList() {
        return communityList;
    }

    public void setCommunityList(List<CommunityListBean> communityList) {
        this.communityList = communityList;
    }

    public ModulesBean getModules() {
        return modules;
    }

    public void setModules(ModulesBean modules) {
        this.modules = modules;
    }

    /**
     * clerkId and clerkName are filled locally from the saved clerk info, not by the login reply.
     */
    public static class MasterBean implements Serializable {
        private int id;
        private String name;
        /**
         * Phone as text. The loginToken header combines it with the token as "<phone>,<token>", so
         * both must be set before that header can be built.
         */
        private String phone;
        /**
         * Part of the serialized object, so it travels with the reply wherever the reply is passed
         * or stored.
         */
        private String password;
        /**
         * Int community id; 0 when never set.
         */
        private int communityId;
        /** 0 offline/rest, 1 online */
        private int status;
        /**
         * Raw role code, with roleName as its text; nothing here checks that the two agree.
         */
        private int role;
        private String roleName;
        /**
         * Channel and registration ids as text, stored unchanged.
         */
        private String channelId;
        private String registrationId;
        private String headImg;
        private String emplid;
        private String oa;
        private String lastHireDt;
        private String source;
        /**
         * A freshly parsed reply leaves it null. The stored raw reply is parsed again later, so a
         * value set here is lost after that parse unless it is set again.
         */
        private String clerkId;
        /**
         * Follows the same rule as clerkId: null after each parse until it is copied in again.
         */
        private String clerkName;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public String getPassword() {
            return password;
        }

        public void setPassword(String password) {
            this.password = password;
        }

        public int getCommunityId() {
            return communityId;
        }

        public void setCommunityId(int communityId) {
            this.communityId = communityId;
        }

        /**
         * Returns the raw value. An unset status reads 0, which counts as offline, and a value
         * other than 0 or 1 comes back unchanged.
         */
        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public int getRole() {
            return role;
        }

        public void setRole(int role) {
            this.role = role;
        }

        public String getRoleName() {
            return roleName;
        }

        public void setRoleName(String roleName) {
            this.roleName = roleName;
        }

        public String getChannelId() {
            return channelId;
        }

        public void setChannelId(String channelId) {
            this.channelId = channelId;
        }

        public String getRegistrationId() {
            return registrationId;
        }

        public void setRegistrationId(String registrationId) {
            this.registrationId = registrationId;
        }

        public String getHeadImg() {
            return headImg;
        }

        public void setHeadImg(String headImg) {
            this.headImg = headImg;
        }

        public String getEmplid() {
            return emplid;
        }

        public void setEmplid(String emplid) {
            this.emplid = emplid;
        }

        public String getOa() {
            return oa;
        }

        public void setOa(String oa) {
            this.oa = oa;
        }

        public String getLastHireDt() {
            return lastHireDt;
        }

        public void setLastHireDt(String lastHireDt) {
            this.lastHireDt = lastHireDt;
        }

        public String getSource() {
            return source;
        }

        public void setSource(String source) {
            this.source = source;
        }

        public String getClerkId() {
            return clerkId;
        }

        public void setClerkId(String clerkId) {
            this.clerkId = clerkId;
        }

        public String getClerkName() {
            return clerkName;
        }

        public void setClerkName(String clerkName) {
            this.clerkName = clerkName;
        }
    }

    /**
     * Serializable like its parent, so it can travel inside the reply placed in a Bundle.
     */
    public static class CommunityBean implements Serializable {
        private int id;
        private String name;
        private String city;
        /** 1 = integral system on */
        private int isOpenIntegral;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getCity() {
            return city;
        }

        public void setCity(String city) {
            this.city = city;
        }

        /**
         * Any value other than 1, including the default 0 when it is never set, means the integral
         * system is off.
         */
        public int getIsOpenIntegral() {
            return isOpenIntegral;
        }

        public void setIsOpenIntegral(int isOpenIntegral) {
            this.isOpenIntegral = isOpenIntegral;
        }
    }

    public static class CommunityListBean implements Serializable {
        private String id;
        private String name;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }

    public static class ModulesBean implements Serializable {
        /** 2 multi-grab tab only, 3 serious+normal+multi, other serious+normal */
        private int repairType;
        /**
         * Kept as text; its values are not defined in this class.
         */
        private String dealType;
        /**
         * Groups in the order set. Each group's functions hold its tiles, and both lists stay null
         * until set.
         */
        private List<FunctionModulesBean> functionModules;

        /**
         * Returns the raw mode. The default 0, like 1 or any value other than 2 or 3, falls under
         * the serious plus normal layout.
         */
        public int getRepairType() {
            return repairType;
        }

        public void setRepairType(int repairType) {
            this.repairType = repairType;
        }

        public String getDealType() {
            return dealType;
        }

        public void setDealType(String dealType) {
            this.dealType = dealType;
        }

        public List<FunctionModulesBean> getFunctionModules() {
            return functionModules;
        }

        public void setFunctionModules(List<FunctionModulesBean> functionModules) {
            this.functionModules = functionModules;
        }

        /**
         * A group of home functions under one title (typeName).
         */
        public static class FunctionModulesBean implements Serializable {
            private String name;
            private String typeName;
            private String iconUrl;
            /**
             * The group has its own moduleNo besides each tile's; nothing here links the two.
             */
            private int moduleNo;
            private List<FunctionsBean> functions;

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getTypeName() {
                return typeName;
            }

            public void setTypeName(String typeName) {
                this.typeName = typeName;
            }

            public String getIconUrl() {
                return iconUrl;
            }

            public void setIconUrl(String iconUrl) {
                this.iconUrl = iconUrl;
            }

            public int getModuleNo() {
                return moduleNo;
            }

            public void setModuleNo(int moduleNo) {
                this.moduleNo = moduleNo;
            }

            public List<FunctionsBean> getFunctions() {
                return functions;
            }

            public void setFunctions(List<FunctionsBean> functions) {
                this.functions = functions;
            }

            /**
             * moduleNo routes the home tile to its screen.
             */
            public static class FunctionsBean implements Serializable {
                /**
                 * Tile id; the tile's screen is chosen by moduleNo, not by this id.
                 */
                private int id;
                private String name;
                private String iconUrl;
                private int moduleNo;

                public int getId() {
                    return id;
                }

                public void setId(int id) {
                    this.id = id;
                }

                public String getName() {
                    return name;
                }

                public void setName(String name) {
                    this.name = name;
                }

                public String getIconUrl() {
                    return iconUrl;
                }

                public void setIconUrl(String iconUrl) {
                    this.iconUrl = iconUrl;
                }

                public int getModuleNo() {
                    return moduleNo;
                }

                public void setModuleNo(int moduleNo) {
                    this.moduleNo = moduleNo;
                }
            }
        }
    }
}
