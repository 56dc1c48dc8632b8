/*
 * Builds and sends the app's HTTP requests. Each static method fills a fresh map with its
 * arguments under the key names the server expects, adds any fixed values, and passes the map to
 * one of the send methods on the HttpCenter singleton. With the map go a URL constant, the
 * caller's XCallBack and an int mark. The class keeps no mutable state: its fields are string
 * constants for addresses and int constants for marks. Nothing is returned. Any reply can only
 * come back through the XCallBack, tagged with the mark given for that request.
 */
package com.obrevo.guest.http;

import android.content.Context;

import com.obrevo.guest.utils.LogUtil;
import com.obrevo.guest.utils.ToolUtils;
import com.obrevo.guest.utils.VersionInfoUtil;

import java.io.File;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 网络请求接口处
 */

public class DataInterface {

    /**
     * Target of getMyOrder and getMyOwnOrder. request_get_owner_my_order_url and
     * request_get_complaint_order_list hold the same address as separate literals. Editing this
     * constant therefore moves only the first two methods. The calls that share the address differ
     * only in the keys and values of their bodies.
     */
    private static final String request_my_order = "https://api.property.example/master/master/task/queryForTask";
    /**
     * Each channel_ constant is the trailing path of its request_ partner, written as its own
     * literal. Neither is built from the other, so an address change must be made in both.
     */
    private static final String channel_my_order = "/task/queryForTask";

    /**
     * Used by closeOrder, which sends the repair id and a free-text reason and reports under
     * request_close_order_mark.
     */
    private static final String request_close_order = "https://api.property.example/master/master/task/close";
    private static final String channel_close_order = "/task/close";
    /**
     * This constant and the next two hold one address. getNormalGrabInfo, getSeriousGrabInfo and
     * getOtherGrabInfo send type 1, 2 and 3, and that value is the only body field that differs
     * among them.
     */
    private static final String request_other_grab_order_query = "https://api.property.example/master/master/rushRepairOrder/query";
    private static final String channel_other_grab_order_query = "/rushRepairOrder/query";
    private static final String request_normal_grab_order_query = "https://api.property.example/master/master/rushRepairOrder/query";
    private static final String channel_normal_grab_order_query = "/rushRepairOrder/query";
    private static final String request_serious_grab_order_query = "https://api.property.example/master/master/rushRepairOrder/query";
    private static final String channel_serious_grab_order_query = "/rushRepairOrder/query";
    /**
     * request_grab_order and request_other_grab_order hold the same address. grabOtherOrder
     * differs from grabOrder only by adding isOther = 1 to the body and by reporting under its own
     * mark.
     */
    private static final String request_grab_order = "https://api.property.example/master/master/rushRepairOrder/rush";
    private static final String channel_grab_order = "/rushRepairOrder/rush";
    private static final String request_other_grab_order = "https://api.property.example/master/master/rushRepairOrder/rush";
    private static final String channel_other_grab_order = "/rushRepairOrder/rush";

    /**
     * Posted by login with newPage fixed at 1. switchArea sends the same flag to its own address.
     */
    private static final String request_login = "https://api.property.example/master/master/masterLogin/loginMultiCommunity";
    private static final String channel_login = "/masterLogin/loginMultiCommunity";

    /**
     * Holds the same address as request_other_order_detail. getOtherOrderDetail and
     * getMaterialOtherOrderDetail reach it with an extra isOther field, which getOrderDetail
     * leaves out.
     */
    private static final String request_order_detail = "https://api.property.example/master/master/task/getPairById";
    private static final String channel_order_detail = "/task/getPairById";

    /**
     * Read by getRepairType, which posts an empty map, so the body carries no filter.
     */
    private static final String request_channel_repairType = "https://api.property.example/master/master/task/queryForType";
    private static final String channel_repairType = "/task/queryForType";

    /**
     * Used by switchLoginStatus. The status it sends is whatever int the caller passes; the method
     * does not range-check it.
     */
    private static final String request_change_login_status = "https://api.property.example/master/master/task/updateMaster";
    private static final String channel_change_login_status = "/task/updateMaster";

    /**
     * Posted to by checkVersion with the installed version code. toUpdateVesion fetches
     * request_get_update_version on another host instead, so the two version calls never share an
     * address.
     */
    private static final String request_channel_update_version = "https://api.property.example/master/master/MasterMobile/version";
    private static final String channel_update_version = "/MasterMobile/version";

    /**
     * The query string is part of this literal. getBlock's communityId travels in the body, while
     * this fixed parameter rides on the URL. The channel partner carries the same query string.
     */
    private static final String request_get_block = "https://api.property.example/miApp/master/queryHouse?noAuthorization=10000000000sampleuser";
    private static final String channel_get_block = "/master/queryHouse?noAuthorization=10000000000sampleuser";

    /**
     * Target of commitRepairedInfo's map-only post. The variants that also upload photo files go
     * to request_upload_file instead.
     */
    private static final String request_confirm_repaired = "https://api.property.example/master/master/task/repairComplete";
    private static final String channel_confirm_repaired = "/task/repairComplete";

    /**
     * Path partner of request_init_confirm_repair, which is declared public further down, next to
     * initCommitInfo.
     */
    private static final String channel_init_confirm_repair_data = "/task/queryForCheckTime";

    /**
     * Same address as request_confirm_other_arrive. confimArrive sends only mId and rId;
     * confirmOtherArrive adds isOther = 1.
     */
    private static final String request_confirm_arrive = "https://api.property.example/master/master/task/updateState";
    private static final String channel_confirm_arrive = "/task/updateState";

    /**
     * Posted by orderCountDownTime with the master and repair ids as strings and property as an
     * int.
     */
    private static final String request_order_count_down_time = "https://api.property.example/master/master/worker/sendOverTime";
    private static final String channel_order_count_down_time = "/worker/sendOverTime";

    /**
     * Used by checkLifePlanner. Like the other clerk addresses that follow, it sits under a
     * different service prefix from the repair task addresses above.
     */
    private static final String request_check_life_planner = "https://api.property.example/miApp/clerk/checkClerk";
    private static final String channel_check_life_planner = "/clerk/checkClerk";

    /**
     * Posted by getAllPropertyList with an empty map. Its mark constant is named
     * request_get_all_property_company_list, without the usual _mark suffix.
     */
    private static final String request_get_all_property_list = "https://api.property.example/miApp/clerk/getPropertyCompany";
    private static final String channel_get_all_property_list = "/clerk/getPropertyCompany";

    /**
     * Used by getVerifyingCode, which posts only the phone number.
     */
    private static final String request_get_verifying_code = "https://api.property.example/miApp/clerk/sendApplyCode";
    private static final String channel_get_verifying_code = "/clerk/sendApplyCode";

    /**
     * Target of comfirmButton, which sends the verifying code together with the name, phone and
     * property company id.
     */
    private static final String request_comfirm_button = "https://api.property.example/miApp/clerk/applyClerk";
    private static final String channel_confirm_button = "/clerk/applyClerk";

    /**
     * Read through getNoJsonParams by getRecommandList with an empty map.
     */
    private static final String request_get_recommand_list = "https://api.property.example/miMallWeb/productForRecommend/recommendForMiDaoJia";
    private static final String channel_get_recommand_list = "/miMallWeb/productForRecommend/recommendForMiDaoJia";

    /**
     * Ends with a slash. getAllOrderList passes the literal unchanged and carries clerkId, status,
     * page and size in the map; nothing is appended to the path.
     */
    private static final String request_get_all_order_list = "https://api.property.example/miMallOrder/masterOrder/queryOrderByClerkId/";
    private static final String channel_get_all_order_list = "/miMallOrder/masterOrder/queryOrderByClerkId/";

    /**
     * getAreaList posts the phone number here. switchArea then posts the chosen communityId to the
     * next address.
     */
    private static final String request_get_area_list = "https://api.property.example/master/master/masterLogin/getMasterCommunityList";
    private static final String channel_get_area_list = "/masterLogin/getMasterCommunityList";

    /**
     * switchArea sends phone, communityId and newPage = 1 here. These are login's body fields
     * minus password, channelId and registrationId.
     */
    private static final String request_switch_area = "https://api.property.example/master/master/masterLogin/setMasterActivedCommunity";
    private static final String channel_switch_area = "/masterLogin/setMasterActivedCommunity";

    private static final String request_other_order_detail = "https://api.property.example/master/master/task/getPairById";
    private static final String channel_other_order_detail = "/task/getPairById";

    /**
     * Same address as request_upload_file. commitOtherNewRepairedInfo posts here with isOther "1"
     * in its string map; commitNewRepairedInfo uses the twin constant without that field.
     */
    private static final String request_other_upload_file = "https://api.property.example/master/master/task/repairCompleteWithPictures";
    private static final String channel_other_upload_file = "/task/repairCompleteWithPictures";

    private static final String request_upload_file = "https://api.property.example/master/master/task/repairCompleteWithPictures";
    private static final String channel_upload_file = "/task/repairCompleteWithPictures";

    /**
     * Holds the same address as request_transfer_work_order_list. turnHandlerOrder posts repairId
     * and mId here. transferWorkOrder and transferOrder send masterId, repairId, turnMasterId and
     * more through the twin constant.
     */
    private static final String request_turn_handle_order = "https://api.property.example/master/master/task/turnRepair";
    private static final String channel_turn_handle_order = "/task/turnRepair";

    /**
     * Target of uploadElectricityRecord, which adds the reading list as a JSONArray under
     * payLivingCheck.
     */
    private static final String request_upload_electricity_record = "https://api.property.example/miApp/master/batchGeneratePayLiving";
    private static final String channel_upload_electricity_record = "/master/batchGeneratePayLiving";

    /**
     * findUploadElectricityRecord pages this query with pageNumber and limit, not the page and
     * size keys that most list calls in this class use.
     */
    private static final String request_find_upload_electricity_record = "https://api.property.example/miApp/master/queryMasterCheckRecord";
    private static final String channel_find_upload_electricity_record = "/master/queryMasterCheckRecord";

    /**
     * Looked up by findUploadElectricityRecordDetail with the record id, payType and masterId.
     */
    private static final String request_upload_electricity_record_detail = "https://api.property.example/miApp/master/queryMasterCheck";
    private static final String channel_find_upload_electricity_record_detail = "/master/queryMasterCheck";

    private static final String request_confirm_other_arrive = "https://api.property.example/master/master/task/updateState";
    private static final String channel_confirm_other_arrive = "/task/updateState";

    /**
     * visitedCodeVerify posts the visit code together with the master and repair ids.
     */
    private static final String request_visited_code_verify = "https://api.property.example/master/master/task/updateStateWithCode";
    private static final String channel_visited_code_verify = "/task/updateStateWithCode";

    /**
     * Paged by getAllTransferOrderList, which fixes the page size at 10.
     */
    private static final String request_get_all_transfer_order_list = "https://api.property.example/master/master/task/queryTurnRepair";
    private static final String channel_get_all_transfer_order_list = "/task/queryTurnRepair";

    /**
     * Same address as request_all_turn_handle_worker. getAllTransferMasterList sends communityId,
     * taskTypeId and a fixed page size of 10. getAllTurnHandleWorker sends only type and
     * communityId, with no paging.
     */
    private static final String request_get_all_transfer_master_list = "https://api.property.example/master/master/worker/getAllWorkers";
    private static final String channel_get_all_transfer_master_list = "/worker/getAllWorkers";

    /**
     * request_ali_pay and request_wx_pay hold the same gateway address. aliPay and payWX build
     * identical data and sign fields and differ only in the payType string, "8" versus "7".
     */
    private static final String request_ali_pay = "https://cashier.property.example/cashier/gateway";
    private static final String channel_ali_pay = "/cashier/gateway";

    private static final String request_wx_pay = "https://cashier.property.example/cashier/gateway";
    private static final String channel_WX_pay = "/cashier/gateway";

    /**
     * propertyCheckPayer posts houseId and phone here. propertyCheckPayerCode then posts the same
     * pair plus a code to the next address.
     */
    private static final String request_property_check_payer = "https://api.property.example/master/master/masterCharge/checkPayer";
    private static final String channel_property_check_payer = "/masterCharge/checkPayer";

    private static final String request_property_check_payer_code = "https://api.property.example/master/master/masterCharge/checkPayerCode";
    private static final String channel_property_check_payer_code = "/masterCharge/checkPayerCode";

    /**
     * This address sits under the miApp prefix, unlike its master-prefixed neighbours.
     * getPropertyPrePay posts six caller values here.
     */
    private static final String request_property_get_pre_pay = "https://api.property.example/miApp/masterCharge/prePay";
    private static final String channel_property_get_pre_pay = "/masterCharge/prePay";

    /**
     * queryPayResult reads this through getNoJsonParams and sends its orderNo argument under the
     * key tradeNo.
     */
    private static final String request_query_pay_result = "https://api.property.example/master/master/masterCharge/checkOrderStatus";
    private static final String channel_query_pay_result = "/masterCharge/checkOrderStatus";

    /**
     * The block, unit and room lookups share this address. getPropertyBlock, getPropertyUnit and
     * getPropertyRoom set type to "block", "unit" or "room". Each deeper level also passes the
     * values chosen at the levels above it.
     */
    private static final String request_property_query_block = "https://api.property.example/master/master/masterCharge/queryHouseCasCade";
    private static final String channel_property_query_block = "/masterCharge/queryHouseCasCade";

    private static final String request_property_query_unit = "https://api.property.example/master/master/masterCharge/queryHouseCasCade";
    private static final String channel_property_query_unit = "/masterCharge/queryHouseCasCade";

    private static final String request_property_query_room = "https://api.property.example/master/master/masterCharge/queryHouseCasCade";
    private static final String channel_property_query_room = "/masterCharge/queryHouseCasCade";

    /**
     * getPropertyNeedPayInfo posts the house ids here as a JSONArray under ids.
     */
    private static final String request_property_need_pay_info_room = "https://api.property.example/master/master/masterCharge/queryPayArrear";
    private static final String channel_property_query_need_pay_info = "/masterCharge/queryPayArrear";

    /**
     * Read through getNoJsonParams by getPropertyPayInfo, paged with page and size.
     */
    private static final String request_property_query_pay_info = "https://api.property.example/master/master/masterCharge/queryMasterCharge";
    private static final String channel_property_query_pay_info = "/masterCharge/queryMasterCharge";

    /**
     * Paged by getIncomeList, which sends size as the string "10" rather than an int.
     */
    private static final String request_query_clerk_record_list = "https://api.property.example/miMallOrder/clerk/queryClerkRecord";
    private static final String channel_query_clerk_record_list = "/miMallOrder/clerk/queryClerkRecord";

    /**
     * getIncomeDetail sends its id argument under orderNo.
     */
    private static final String request_query_clerk_record_detail = "https://api.property.example/miMallOrder/clerk/queryOrderByOrderId";
    private static final String channel_query_clerk_record_detail = "/miMallOrder/clerk/queryOrderByOrderId";

    /**
     * Same address as request_query_share_record_un_pay_list. getShareRecordHadPaidList sends
     * status 2 and getShareRecordUnPayList sends status 1, each with size 10.
     */
    private static final String request_query_share_record_had_paid_list = "https://api.property.example/miMallOrder/masterOrder/queryShareByClerkId";
    private static final String channel_query_share_record_had_paid_list = "/miMallOrder/masterOrder/queryShareByClerkId";

    private static final String request_query_share_record_un_pay_list = "https://api.property.example/miMallOrder/masterOrder/queryShareByClerkId";
    private static final String channel_query_share_record_un_pay_list = "/miMallOrder/masterOrder/queryShareByClerkId";

    /**
     * getClerkBonus posts only the clerk id here.
     */
    private static final String request_query_clerk_bonus = "https://api.property.example/miMallOrder/clerk/queryClerkBonus";
    private static final String channel_query_clerk_bonus = "/miMallOrder/clerk/queryClerkBonus";

    //发布工单
    private static final String request_query_type_of_report_list = "https://api.property.example/master/master/worktask/getWorktaskTypeList";
    private static final String channel_query_type_of_report = "/worktask/getWorktaskTypeList";

    /**
     * requestPointToPoint sends its id argument under the key communityId.
     */
    private static final String request_query_point_to_point_list = "https://api.property.example/master/master/workPoint/query";
    private static final String channel_query_point_to_point_list = "/workPoint/query";

    /**
     * requestPointObject pages this by workPointId with a fixed size of 10.
     */
    private static final String request_query_point_object_list = "https://api.property.example/master/master/workObject/query";
    private static final String channel_query_point_object_list = "/workObject/query";

    /**
     * reportDetailsPage posts the work order id here.
     */
    private static final String request_query_workorder_details_list = "https://api.property.example/master/master/worktask/queryTaskDetail";
    private static final String channel_query_workorder_details = "/worktask/queryTaskDetail";

    /**
     * submitAReport posts twelve fields here. Its equipSource parameter is stored under the key
     * source.
     */
    private static final String request_query_submit_a_repor = "https://api.property.example/master/master/worktask/saveWorkTask";
    private static final String chanel_query_submit_a_report = "/worktask/saveWorkTask";

    /**
     * getEmployeeReportList sends its masterId argument under currentUserId, together with four
     * JSONArray filters.
     */
    private static final String request_query_inspection_report_accepted = "https://api.property.example/master/master/worktask/queryWorktaskByDealState";
    private static final String chanel_query_inspection_report_accepted = "/worktask/queryWorktaskByDealState";

    /**
     * The dealWorktask, fallback, close, turn, urge and remind calls below all name the caller
     * with the key currentUserId, not masterId.
     */
    private static final String request_work_sheet_treatment = "https://api.property.example/master/master/worktask/dealWorktask";
    private static final String channel_work_sheet_treatment = "/worktask/dealWorktask";

    /**
     * getAllMastersList sends its isLeader argument under the key status.
     */
    private static final String request_get_all_masters_list = "https://api.property.example/master/master/worktask/queryMaster";
    private static final String channel_all_masters_list = "/worktask/queryMaster";

    /**
     * workListCompleteSubmit posts fifteen keys here, including the JSONArray fields images,
     * consumeMaterials and masterIntegral.
     */
    private static final String request_work_list_complete_submit = "https://api.property.example/master/master/worktask/dealCompleteWorktask";
    private static final String channel_work_list_complete_submit = "/worktask/dealCompleteWorktask";

    /**
     * backSpaceWorkList sends the fallback reason and an image array under htImages.
     */
    private static final String request_return_work_list = "https://api.property.example/master/master/worktask/fallbackWorktask";
    private static final String channel_return_work_list = "/worktask/fallbackWorktask";

    /**
     * closeWorkList posts only taskId and currentUserId.
     */
    private static final String request_work_list_shut_down = "https://api.property.example/master/master/worktask/closeWorktask";
    private static final String channel_work_list_shut_down = "/worktask/closeWorktask";

    /**
     * workListTransfer sends the task and current user ids plus the target masterId, turnTypeId
     * and turnReason.
     */
    private static final String request_work_list_transfer = "https://api.property.example/master/master/worktask/turnWorktask";
    private static final String channel_work_list_transfer = "/worktask/turnWorktask";

    /**
     * reminderOfWorkOrders posts the same two keys as closeWorkList.
     */
    private static final String request_reminder_of_work_orders = "https://api.property.example/master/master/worktask/urgeWorktask";
    private static final String chanel_reminder_of_work_orders = "/worktask/urgeWorktask";

    /**
     * remindingCloseTheWorkList adds communityId to taskId and currentUserId.
     */
    private static final String request_reminding_close_the_work_list = "https://api.property.example/master/master/worktask/remindCloseWorktask";
    private static final String channel_reminding_close_the_work_list = "/worktask/remindCloseWorktask";

    /**
     * getMaterialWarehouseList sends userId under userCode and its activedCommunityId argument
     * under commName.
     */
    private static final String request_get_material_warehouse_list = "https://api.property.example/master/master/material/getWarehouse";
    private static final String channnel_get_material_warehouse_list = "/material/getWarehouse";

    /**
     * getWarehouseList sends the warehouse id under wareHouseId, with a capital H.
     */
    private static final String request_get_material_warehouse_material_list = "https://api.property.example/master/master/material/getWarehouseMaterial";
    private static final String channel_get_material_warehouse_material_list = "/material/getWarehouseMaterial";

    /**
     * getMaterialConsumptionRecord pages this with a fixed size of 10.
     */
    private static final String request_get_material_consumption_record_history = "https://api.property.example/master/master/material/getMaterialConsumeRecord";
    private static final String channel_get_material_consumption_record = "/material/getMaterialConsumeRecord";

    /**
     * Same address as request_my_order and request_get_complaint_order_list. ownerMyOrderList
     * sends communityId, masterId, dealState, page and size.
     */
    private static final String request_get_owner_my_order_url = "https://api.property.example/master/master/task/queryForTask";
    private static final String channel_get_owner_my_order_list = "/task/queryForTask";

    /**
     * ownerOrderDetailsList posts repairId here as a string.
     */
    private static final String request_get_owner_order_details_list = "https://api.property.example/master/master/task/queryRepairDetail";
    private static final String channel_get_owner_order_details_list = "/task/queryRepairDetail";

    /**
     * ownerOrderMasterWorkerGrabSheet posts masterId and repairId here. This is a different
     * address from request_grab_order.
     */
    private static final String request_get_owner_order_master_worker_grab_sheet = "https://api.property.example/master/master/rushRepairOrder/orderRepair";
    private static final String channel_get_owner_order_master_worker_grab_sheet = "/rushRepairOrder/orderRepair";

    /**
     * getOwnerJJOrderList pages this by property, with page and size supplied by the caller.
     */
    private static final String request_get_owner_jj_order_list = "https://api.property.example/master/master/rushRepairOrder/queryRepairs";
    private static final String channel_get_owner_jj_order_list = "/rushRepairOrder/queryRepairs";

    /**
     * Three constants hold this address: this one, request_complaint_order_start_deal and
     * request_back_home_start_deal_url. startDealWithOrder adds visitedCode,
     * startDealComplaintOrder sends only masterId and repairId, and backHomeStartDeal adds images,
     * remark and isNeedImgOrRemark.
     */
    private static final String request_start_deal_with_order_list = "https://api.property.example/master/master/task/startDealRepair";
    private static final String channel_start_deal_with_order_list = "/task/startDealRepair";

    /**
     * getNewspagerReportTypeTwoList sends the key tasktypeId, with a lower-case t in type, unlike
     * the taskTypeId key used by other methods.
     */
    private static final String request_getnewspager_report_type_two_list = "https://api.property.example/master/master/worktask/getSecondTaskType";
    private static final String channel_getnewspager_report_type_two_list = "/worktask/getSecondTaskType";

    /**
     * ownerOrderCommit posts here with warranty fixed at 0.
     */
    private static final String request_owner_report_order_commit = "https://api.property.example/master/master/task/repairCompleteSubmit";
    private static final String channel_owner_report_order_commit = "/task/repairCompleteSubmit";

    private static final String request_transfer_work_order_list = "https://api.property.example/master/master/task/turnRepair";
    private static final String channel_transfer_work_order_list = "/task/turnRepair";

    /**
     * getLifePlannerRecommandList posts an int communityId here.
     */
    private static final String request_life_planner_recommand_list = "https://api.property.example/miMallWeb/productForGroupPurchase/queryCommunityPurchaseForMDJ";
    private static final String channel_life_planner_recommand_list = "/miMallWeb/productForGroupPurchase/queryCommunityPurchaseForMDJ";

    /**
     * getComplaintOrderList sends state under dealState and property under typeTag, with size as
     * the string "10".
     */
    private static final String request_get_complaint_order_list = "https://api.property.example/master/master/task/queryForTask";
    private static final String channel_get_complaint_order_list = "/task/queryForTask";

    private static final String request_complaint_order_start_deal = "https://api.property.example/master/master/task/startDealRepair";
    private static final String channel_complaint_order_start_deal = "/task/startDealRepair";

    /**
     * complaintOrderReply sends its preScriptionContent argument under remark.
     */
    private static final String request_complaint_order_reply = "https://api.property.example/master/master/task/submitReply";
    private static final String channel_complaint_order_reply = "/task/submitReply";

    /**
     * complaintOrderCompleteSubmitTo and complaintOrderFollowUp, which uses the next address, send
     * the same four keys: repairId, secondTypeId, remark and images.
     */
    private static final String request_complaint_order_complete_submit_to = "https://api.property.example/master/master/task/complainRepairCompleteSubmit";
    private static final String channel_complaint_order_complete_submit_to = "/task/complainRepairCompleteSubmit";

    private static final String request_complaint_order_follow_up = "https://api.property.example/master/master/task/submitProgress";
    private static final String channel_complaint_order_follow_up = "/task/submitProgress";

    /**
     * queryWorkTaskTypeByBusiness appends ?bussType= and its argument to this literal before
     * sending.
     */
    private static final String request_query_worktask_type_by_business = "https://api.property.example/master/master/worktask/queryWorktaskTypeByBusiness";
    private static final String channel_query_worktask_type_by_business = "/worktask/queryWorktaskTypeByBusiness";

    /**
     * queryMobileAndOwnerName appends houseId and ownerId to this literal as a query string.
     */
    private static final String request_query_mobile_and_ownername_url = "https://api.property.example/master/master/masterCharge/getPayerInfo";
    private static final String channel_query_mobile_and_ownername = "/masterCharge/getPayerInfo";

    /**
     * This address and the integral addresses after it are posted with communityId and masterId.
     * getMyMonthSatisfactionDegreeRanking and getMonthIntegralDetail also send checkMonth.
     */
    private static final String request_get_user_achievement_url = "https://api.property.example/master/master/integral/masterIntegral";
    private static final String channel_get_user_achievement = "/integral/masterIntegral";

    private static final String request_get_my_history_integral_url = "https://api.property.example/master/master/integral/monthIntegral";
    private static final String channel_get_my_history_integral = "/integral/monthIntegral";

    /**
     * getMyMonthSatisfactionDegreeRanking sends its month argument under checkMonth.
     */
    private static final String request_get_my_satisfaction_detail_url = "https://api.property.example/master/master/integral/monthSatisfactionDetail";
    private static final String channel_get_my_satisfaction_deatail = "/integral/monthSatisfactionDetail";

    private static final String request_get_satisfaction_degree_url = "https://api.property.example/master/master/integral/monthSatisfaction";
    private static final String channel_get_satisfaction_degree = "/integral/monthSatisfaction";

    private static final String request_get_complaint_history_url = "https://api.property.example/master/master/integral/complainHistory";
    private static final String channel_get_complaint_history_list = "/integral/complainHistory";

    private static final String request_get_advice_praise_history_url = "https://api.property.example/master/master/integral/advicePraiseHistory";
    private static final String channel_get_advice_praise_history_list = "/integral/advicePraiseHistory";

    private static final String request_get_today_integral_detail_url = "https://api.property.example/master/master/integral/todayIntegralDetail";
    private static final String channel_get_today_integral_detail = "/integral/todayIntegralDetail";

    private static final String request_get_month_integral_detail_url = "https://api.property.example/master/master/integral/monthIntegralDetail";
    private static final String channel_get_month_integral_detail = "/integral/monthIntegralDetail";

    /**
     * getMasterQRCodeContent posts only masterPhone here, not the community and master ids its
     * neighbours use.
     */
    private static final String request_get_master_qr_code_content_url = "https://api.property.example/master/master/masterLogin/getMasterQRCodeContent";
    private static final String channel_get_master_qr_code_content = "/masterLogin/getMasterQRCodeContent";

    private static final String request_get_master_month_integral_url = "https://api.property.example/master/master/integral/masterMonthIntegral";
    private static final String channel_master_month_integral = "/integral/masterMonthIntegral";

    /**
     * choiceRepairContent posts an int level and a string code here.
     */
    private static final String request_choice_repair_content_url = "https://api.property.example/master/master/integralConfig/queryByCode";
    private static final String channel_choice_repair_content = "/integralConfig/queryByCode";

    /**
     * getCommunityMasterList posts here and reports under request_get_integral_distribution_mark.
     */
    private static final String request_get_integral_distribution_url = "https://api.property.example/master/master/worktask/queryCommunityMaster";
    private static final String channel_get_integral_distribution_list = "/worktask/queryCommunityMaster";

    /**
     * invalidJudgementOrder sends its repairId argument under taskId and masterId under
     * currentUserId.
     */
    private static final String request_invalid_judgement_url = "https://api.property.example/master/master/worktask/decideInvalid";
    private static final String channel_invalid_judgement = "/worktask/decideInvalid";

    /**
     * submitToAcceptanceEvaluation sends pingJia under score and content under evaluationContent.
     */
    private static final String request_submit_acceptance_evaluation_url = "https://api.property.example/master/master/worktask/auditEvaluate";
    private static final String channel_submit_acceptance_evaluation = "/worktask/auditEvaluate";

    /**
     * getMostUsedContent posts masterId here. getMainClickFunction posts masterId and functionId
     * to the next address.
     */
    private static final String request_get_most_used_content_url = "https://api.property.example/master/master/task/queryRecentlyFunction";
    private static final String channel_get_most_used_content = "/task/queryRecentlyFunction";

    private static final String request_get_select_click_function_url = "https://api.property.example/master/master/task/clickFunction";
    private static final String channel_get_select_click_function_url = "/task/clickFunction";

    /**
     * getEquipDetail posts equipId here. Its mark is declared after the method.
     */
    private static final String request_get_equip_details_url = "https://api.property.example/master/master/worktask/equipDetail";
    private static final String channel_get_equip_details = "/worktask/equipDetail";

    /**
     * getIntegralConfigQueryByParam posts its content argument here unchanged.
     */
    private static final String request_integral_config_query_by_param_url = "https://api.property.example/master/master/integralConfig/queryByParam";
    private static final String channel_integral_config_query_by_param_url = "/integralConfig/queryByParam";

    //公共区域工单
    private static final String request_pubulic_area_work_order_class_url = "https://api.property.example/master/master/worktask/getRepairWorktaskType";
    /**
     * getPublicAreaNewspaperReport posts its tag here.
     */
    private static final String channel_pubulic_area_work_order_class_url = "/worktask/getRepairWorktaskType";

    private static final String request_all_turn_handle_worker = "https://api.property.example/master/master/worker/getAllWorkers";
    private static final String channel_all_turn_handle_worker = "/worker/getAllWorkers";

    /**
     * getAllMaster pages this by type and communityId with a fixed size of 10.
     */
    private static final String request_get_transfer_all_master_url = "https://api.property.example/master/master/worker/queryMaster";
    private static final String channel_get_transfer_all_master = "/worker/queryMaster";

    /**
     * getCommunityGroupProduct reads this through getNoJsonParams, passing only the community id.
     */
    private static final String request_get_community_group_product_url = "https://api.property.example/miMallWeb/communityGroupPurchaseActivity/getActivity";
    private static final String channel_get_community_group_product = "/miMallWeb/communityGroupPurchaseActivity/getActivity";

    /**
     * getWorktaskTypeBySource posts an empty map here.
     */
    private static final String request_get_worktask_type_bysource_url = "https://api.property.example/master/master/worktask/getWorktaskTypeBySource";
    private static final String channel_get_worktask_type_bysource = "/worktask/getWorktaskTypeBySource";

    /**
     * getMyInspectionList pages the patrol plans here. The patrol point, object, photo and
     * completion calls use the addresses that follow.
     */
    private static final String request_get_inspection_plan_url = "https://api.property.example/master/master/patrolPlan/queryPatrolPlan";
    private static final String channel_get_inspection_plan_list = "/patrolPlan/queryPatrolPlan";

    /**
     * queryPatrolPlanPoint pages points by patrolPlanId, with a state value and a pointName
     * filter.
     */
    private static final String request_query_patrol_plan_point_url = "https://api.property.example/master/master/patrolPlan/queryPatrolPlanPoint";
    private static final String channel_query_patrol_plan_point = "/patrolPlan/queryPatrolPlanPoint";

    /**
     * queryPatrolPlanPointObject pages objects by plan id and communityPointId.
     */
    private static final String request_query_patrol_plan_point_object_url = "https://api.property.example/master/master/patrolPlan/queryPatrolPlanPointObject";
    private static final String channel_query_patrol_plan_point_object = "/patrolPlan/queryPatrolPlanPointObject";

    /**
     * setPatrolPlanPointObjectQualified sends one isQualified value for a whole array of object
     * ids.
     */
    private static final String request_set_patrol_plan_point_object_qualified_url = "https://api.property.example/master/master/patrolPlan/setPatrolPlanPointObjectQualified";
    private static final String channel_set_patrol_plan_point_object_qualified = "/patrolPlan/setPatrolPlanPointObjectQualified";

    /**
     * pointScanQRcode sends its second id argument under encryptPointId.
     */
    private static final String request_point_scan_qrcode_url = "https://api.property.example/master/master/patrolPlan/pointScanQRcode";
    private static final String channel_point_scan_qrcode = "/patrolPlan/pointScanQRcode";

    /**
     * pointTakePhoto adds an image array. queryPointPhoto and deletePointPhoto, at the next two
     * addresses, identify the point by patrolPlanPointId.
     */
    private static final String request_point_take_photo_url = "https://api.property.example/master/master/patrolPlan/pointTakePhoto";
    private static final String channel_point_take_photo = "/patrolPlan/pointTakePhoto";

    private static final String request_query_point_photo_url = "https://api.property.example/master/master/patrolPlan/queryPointPhoto";
    private static final String channel_query_point_photo = "/patrolPlan/queryPointPhoto";

    private static final String request_delete_point_photo_url = "https://api.property.example/master/master/patrolPlan/deletePointPhoto";
    private static final String channel_delete_point_photo = "/patrolPlan/deletePointPhoto";

    /**
     * pointComplete sends both the plan-point id and the plan id.
     */
    private static final String request_point_complete_url = "https://api.property.example/master/master/patrolPlan/pointComplete";
    private static final String channel_point_complete = "/patrolPlan/pointComplete";

    /**
     * queryNotQualifiedObjectId sends the plan, plan-point and community-point ids.
     */
    private static final String request_query_ont_qualified_object_id_url = "https://api.property.example/master/master/patrolPlan/queryNotQualifiedObjectId";
    private static final String channel_query_not_qualified_object_id = "/patrolPlan/queryNotQualifiedObjectId";

    /**
     * queryCommunityPoint posts the community id. queryCommunityPointObject pages objects for one
     * pointId at the next address.
     */
    private static final String request_query_community_point_url = "https://api.property.example/master/master/worktask/queryCommunityPoint";
    private static final String channel_query_community_point = "/worktask/queryCommunityPoint";

    private static final String request_query_community_point_and_object_url = "https://api.property.example/master/master/worktask/queryCommunityPointObject";
    private static final String channel_query_community_point_and_object = "/worktask/queryCommunityPointObject";

    /**
     * Public, unlike the other request constants, so code outside this class can read it. No
     * method in this class sends to it.
     */
    public static final String request_get_oss_token = "https://user.property.example/aliOss/getTokenAPP";

    private static final String request_back_home_start_deal_url = "https://api.property.example/master/master/task/startDealRepair";
    private static final String channel_back_home_start_deal_deal = "/task/startDealRepair";

    /**
     * backHomeSubmit sends the same five keys as backHomeStartDeal, to this different address.
     */
    private static final String request_back_home_submit_url = "https://api.property.example/master/master/task/perfectHomeCompleteSubmit";
    private static final String channel_back_home_submit = "/task/perfectHomeCompleteSubmit";

    /**
     * getMonitorMyOrderList sends its state argument under dealState.
     */
    private static final String request_get_monitor_task = "https://api.property.example/master/master/task/queryMonitorTask";
    private static final String channel_get_monitor_task = "/task/queryMonitorTask";

    /**
     * 商圈查询的url
     */
    public static final String channel_rice_commercial_city = "https://api.property.example/mifan-new-market/?platForm=2#/goodList?fromNative=yes&mdjFrom=mall";
    /**
     * 家的查询的url
     */
    public static final String channel_rice_home = "https://api.property.example/mifan-new-market/?platForm=2#/goodList?fromNative=yes&mdjFrom=home";


    /**
     * getLogisticsInformation sends to this address through postNoParams, even though the map it
     * passes carries mailId. The host differs from the one used by the api calls.
     */
    private static final String request_logistics_information = "https://fetcher.property.example/fastMail/query";
    private static final String channel_logistics_information = "/fastMail/query";

    /**
     * cancellationOfOrder sends orderNo under orderId and clerkId under userId.
     */
    private static final String request_query_cannellation_of_order = "https://api.property.example/miMallOrder/masterOrder/cancelOrder";
    private static final String channel_query_cannellation_of_order = "/miMallOrder/masterOrder/cancelOrder";

    /**
     * confirmationOfReceipt sends the same two keys as cancellationOfOrder, plus type "2".
     */
    private static final String request_query_confirmation_of_receipt = "https://api.property.example/miMallOrder/masterOrder/confirmReceipt";
    private static final String channel_query_confirmation_of_receipt = "/miMallOrder/masterOrder/confirmReceipt";

    /**
     * lifePlannerDetails sends its id under groundingId.
     */
    private static final String request_query_life_planner_details = "https://api.property.example/miMallOrder/masterOrder/getProductDetail";
    private static final String channel_query_life_planner_details = "/miMallOrder/masterOrder/getProductDetail";

    /**
     * getHistoricalWorkList sends clerkId under creatorId and id under xjPlanId, with size 10.
     */
    private static final String request_query_historical_work_list = "https://api.property.example/master/master/worktask/queryHistoryTask";
    private static final String channel_query_historical_work_list = "/worktask/queryHistoryTask";

    /**
     * Public host. request_get_update_version is the literal join of this value and
     * channel_get_update_version. Changing this constant alone does not change what toUpdateVesion
     * fetches.
     */
    public static final String update_version = "https://www.property.example";

    private static final String channel_get_update_version = "/sdk/rice_version.json";

    /**
     * Sends communityId, masterId and type 1 through postCache with the flag true.
     * getSeriousGrabInfo does the same with type 2. getOtherGrabInfo sends type 3 through plain
     * post, so only the first two use the postCache path.
     */
    public static void getNormalGrabInfo(HttpCenter.XCallBack xCallBack, int communityid, long masterid) {
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("communityId", communityid);
        map.put("masterId", masterid);
        map.put("type", 1);
        HttpCenter.getInstance().postCache(request_normal_grab_order_query, map, true, xCallBack, request_normal_grab_order_query_mark);
    }

    /**
     * Differs from getNormalGrabInfo only in type 2 and its own mark,
     * request_serious_grab_order_query_mark, which is 21.
     */
    public static void getSeriousGrabInfo(HttpCenter.XCallBack xCallBack, int communityid, long masterid) {
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("communityId", communityid);
        map.put("masterId", masterid);
        map.put("type", 2);
        HttpCenter.getInstance().postCache(request_serious_grab_order_query, map, true, xCallBack, request_serious_grab_order_query_mark);
    }

    /**
     * Unlike the two grab queries above, this uses post instead of postCache, and sends type 3
     * with mark 12.
     */
    public static void getOtherGrabInfo(HttpCenter.XCallBack xCallBack, int communityId, long masterId) {
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("communityId", communityId);
        map.put("masterId", masterId);
        map.put("type", 3);
        HttpCenter.getInstance().post(request_other_grab_order_query, map, xCallBack, request_other_grab_order_query_mark);
    }

    /**
     * Marks for the integral, satisfaction and usage calls. Each is a static final int with a
     * constant value, so it is a compile-time constant: it may be declared after the methods that
     * use it and can serve as a switch case label.
     */
    public static final int request_query_worktask_type_by_business_mark = 88;
    public static final int request_get_select_click_function_mark = 104;
    public static final int request_get_most_used_content_mark = 103;
    public static final int request_get_my_satisfaction_deatail_mark = 91;
    public static final int request_get_my_history_integral_mark = 90;
    public static final int request_get_user_achievement_mark = 89;
    /**
     * Mark passed by queryMobileAndOwnerName.
     */
    public static final int request_query_mobile_and_ownername_mark = 89;
    public static final int request_get_satisfaction_degree_mark = 92;
    public static final int request_get_advice_praise_history_mark = 94;
    public static final int request_get_complaint_history_mark = 93;
    public static final int request_get_today_integral_detail_mark = 95;
    public static final int request_get_month_integral_detail_mark = 96;
    public static final int request_get_master_qr_code_content_mark = 97;
    public static final int request_get_master_month_integral_mark = 98;
    public static final int request_choice_repair_content_mark = 99;
    public static final int request_get_integral_distribution_mark = 100;
    public static final int request_invalid_judgement_mark = 101;
    public static final int request_submit_acceptance_evaluation_mark = 102;

    /**
     * 获得我的近期工单
     *
     * @param xCallBack 网络请求使用的回调
     * @param mid       师傅id
     * @param state     截取状态（已完成、未完成）
     */
    public static void getMyOrder(HttpCenter.XCallBack xCallBack, long mid, int state) {
        // No page or size keys go into this body. getMyOwnOrder posts to the same address with
        // paging and under the same mark, 1, so one callback gets both replies under that number.
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("mId", mid);
        map.put("state", state);
        HttpCenter.getInstance().post(request_my_order, map, xCallBack, request_my_order_mark);
    }

    /**
     * 获得我的工单
     *
     * @param xCallBack 网络请求使用的回调
     * @param mid       师傅id
     * @param state     截取状态（已完成、未完成）
     */
    public static void getMyOwnOrder(HttpCenter.XCallBack xCallBack, long mid, int state, int index, int number) {
        // index and number go out as page and size. Address and mark match getMyOrder.
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("mId", mid);
        map.put("state", state);
        map.put("page", index);
        map.put("size", number);
        HttpCenter.getInstance().post(request_my_order, map, xCallBack, request_my_order_mark);
    }

    /**
     * Marks for the repair flow. Values are not in declaration order (22 and 23 sit beside 4 and
     * 5), so look each one up by name.
     */
    public static final int request_my_order_mark = 1;
    public static final int request_login_mark = 3;
    public static final int request_grab_order_mark = 4;
    public static final int request_other_grab_order_mark = 22;
    public static final int request_confirm_arrive_mark = 5;
    public static final int request_confirm_other_arrive_mark = 23;


    /**
     * 师傅登录
     */
    public static void login(HttpCenter.XCallBack xCallBack, String phone, String password, String channelId, String registrationId, int communityId) {
        // Builds the login body from all six arguments, adds newPage = 1, and reports under mark
        // 3.
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("phone", phone);
        map.put("password", password);
        map.put("channelId", channelId);
        map.put("registrationId", registrationId);
        map.put("communityId", communityId);
        map.put("newPage", 1);
        HttpCenter.getInstance().post(request_login, map, xCallBack, request_login_mark);
    }

    /**
     * 抢单
     */
    public static void grabOrder(HttpCenter.XCallBack xCallBack, long mid, int rid) {
        // masterId and repairId are the only fields. grabOtherOrder sends the same pair plus
        // isOther = 1.
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("masterId", mid);
        map.put("repairId", rid);
        HttpCenter.getInstance().post(request_grab_order, map, xCallBack, request_grab_order_mark);
    }

    /**
     * Same address and fields as grabOrder plus isOther = 1. Reports under
     * request_other_grab_order_mark (22) instead of 4.
     */
    public static void grabOtherOrder(HttpCenter.XCallBack xCallBack, long mid, int rid) {
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("masterId", mid);
        map.put("repairId", rid);
        map.put("isOther", 1);
        HttpCenter.getInstance().post(request_other_grab_order, map, xCallBack, request_other_grab_order_mark);
    }

    /**
     * 确认到达
     *
     * @param xCallBack 网络请求使用的回调
     * @param mid       师傅id
     * @param rid       公司提供
     */
    public static void confimArrive(HttpCenter.XCallBack xCallBack, long mid, int rid) {
        // Uses the short keys mId and rId, whereas the grab calls send masterId and repairId.
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("mId", mid);
        map.put("rId", rid);
        HttpCenter.getInstance().post(request_confirm_arrive, map, xCallBack, request_confirm_arrive_mark);
    }

    /**
     * Adds isOther = 1 to the confimArrive body and reports under mark 23.
     */
    public static void confirmOtherArrive(HttpCenter.XCallBack xCallBack, long mid, int rid) {
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("mId", mid);
        map.put("rId", rid);
        map.put("isOther", 1);
        HttpCenter.getInstance().post(request_confirm_other_arrive, map, xCallBack, request_confirm_other_arrive_mark);
    }

    public static final int request_confirm_repaired_mark = 7;

    /**
     * 确认维修
     *
     * @param xCallBack       网络请求使用的回调
     * @param chargePerson    报修人身份(1 业主、2 租客、3 家中无人)
     * @param repairsTypeId   公司提供
     * @param completeType    维修完成类别(0 已修复、1 编外、2 计划、3 申请材料)
     * @param descritpion     维修描述，为空时填写"暂无"
     * @param fee             费用
     * @param guaranteePeriod 保修期
     * @param id              公司提供
     */
    public static void commitRepairedInfo(HttpCenter.XCallBack xCallBack, int chargePerson, int completeType, String descritpion, String fee, int guaranteePeriod,
                                          int id, int repairsTypeId) {
        // chargePerson is stored under charge. The signature puts repairsTypeId last, but it is
        // the first key added to the map.
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("repairsTypeId", repairsTypeId);
        map.put("charge", chargePerson);
        map.put("completeType", completeType);
        // Null is tested before equals, so equals never runs on null. Both null and "" become
        // "暂无". For example, descritpion = null is sent as "暂无", while a single space is not equal
        // to "" and is sent unchanged.
        if (descritpion == null || descritpion.equals("")) {
            descritpion = "暂无";
        }
        map.put("descritpion", descritpion);
        // The fee string goes through ToolUtils.getSaveCentMoney before sending.
        // commitNewRepairedInfo sends fee as received.
        map.put("fee", ToolUtils.getSaveCentMoney(fee));
        map.put("guaranteePeriod", guaranteePeriod);
        map.put("id", id);
        HttpCenter.getInstance().post(request_confirm_repaired, map, xCallBack, request_confirm_repaired_mark);
    }

    /**
     * Public and declared next to its only user here. Its path matches
     * channel_init_confirm_repair_data.
     */
    public static final String request_init_confirm_repair = "https://api.property.example/master/master/task/queryForCheckTime";
    public static final int request_init_confirm_repair_mark = 6;

    /**
     * 初始化确认维修界面的小区费用等
     *
     * @param xCallBack 网络请求使用的回调
     * @param houseId   公司提供
     */
    public static void initCommitInfo(HttpCenter.XCallBack xCallBack, String houseId) {
        // houseId is a String and is passed through unchanged.
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("houseId", houseId);
        HttpCenter.getInstance().post(request_init_confirm_repair, map, xCallBack, request_init_confirm_repair_mark);
    }

    public static final int request_change_login_status_mark = 8;

    /**
     * 切换登录状态
     *
     * @param xCallBack 网络请求使用的回调
     * @param mid       师傅id
     * @param status    0 ：离线 1：在线
     */
    public static void switchLoginStatus(HttpCenter.XCallBack xCallBack, int mid, int status) {
        // mid and status are both ints sent as given. No check limits status to the 0 and 1 listed
        // above.
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("mId", mid);
        map.put("status", status);
        HttpCenter.getInstance().post(request_change_login_status, map, xCallBack, request_change_login_status_mark);
    }

    public static final int request_order_detail_mark = 9;

    /**
     * 获得订单详情信息
     *
     * @param xCallBack 数据回调
     * @param rId       rid的数据id
     */
    public static void getOrderDetail(HttpCenter.XCallBack xCallBack, int rId) {
        // Only rId is sent. getOtherOrderDetail posts to the same address with isOther added.
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("rId", rId);
        HttpCenter.getInstance().post(request_order_detail, map, xCallBack, request_order_detail_mark);
    }

    public static final int request_channel_repairType_mark = 10;

    /**
     * 获得维修类型信息
     *
     * @param xCallBack 网络请求使用的回调
     */
    public static void getRepairType(HttpCenter.XCallBack xCallBack) {
        // The map stays empty, but a map object is still passed to HttpCenter, not null.
        HashMap<String, Object> map = new HashMap<String, Object>();
        HttpCenter.getInstance().post(request_channel_repairType, map, xCallBack, request_channel_repairType_mark);
    }

    /**
     * Literal join of update_version and channel_get_update_version, kept as a separate string, so
     * all three must be edited together.
     */
    private static final String request_get_update_version = "https://www.property.example/sdk/rice_version.json";
    public static final int request_get_update_version_mark = 71;

    /**
     * 版本更新
     */
    public static void toUpdateVesion(HttpCenter.XCallBack xCallBack) {
        HashMap<String, Object> map = new HashMap<String, Object>();
        // Uses getNoJsonParams with an empty map, so only the address and the mark distinguish
        // this request.
        HttpCenter.getInstance().getNoJsonParams(request_get_update_version, map, xCallBack, request_get_update_version_mark);
    }

    public static final int request_update_version_mark = 13;

    /**
     * 版本更新
     *
     * @param xCallBack 网络请求使用的回调
     */
    public static void checkVersion(Context context, HttpCenter.XCallBack xCallBack) {
        // versionNum comes from VersionInfoUtil.getVersionCode(context); the Context is used for
        // nothing else. appType is fixed to "android".
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("versionNum", VersionInfoUtil.getVersionCode(context));
        map.put("appType", "android");
        HttpCenter.getInstance().post(request_channel_update_version, map, xCallBack, request_update_version_mark);
    }

    public static final int request_get_block_mark = 14;

    /**
     * 获得栋号、门号
     *
     * @param xCallBack   网络请求使用的回调
     * @param communityId 通过登录时候的公司提供
     */
    public static void getBlock(HttpCenter.XCallBack xCallBack, int communityId) {
        // communityId goes in the body, while the address already carries its own query parameter.
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("communityId", communityId);
        HttpCenter.getInstance().post(request_get_block, map, xCallBack, request_get_block_mark);
    }

    public static final int request_close_order_mark = 15;

    /**
     * 申请关闭工单
     */
    public static void closeOrder(HttpCenter.XCallBack xCallBack, int repairId, String closeReason) {
        // closeReason is sent as given. Unlike the repair-complete methods' description handling,
        // no default replaces null or "".
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("repairId", repairId);
        map.put("closeReason", closeReason);
        HttpCenter.getInstance().post(request_close_order, map, xCallBack, request_close_order_mark);
    }

    public static final int request_upload_electricity_record_mark = 16;

    /**
     * 上传抄表信息
     */
    public static void uploadElectricityRecord(HttpCenter.XCallBack xCallBack, int payType, int year, int month, int day, int communityId,
                                               long masterId, JSONArray payLivingCheckVo) {
        // year, month and day go out as three separate ints, not one date value. The JSONArray is
        // put in as an object under payLivingCheck, not as a string.
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("payType", payType);
        map.put("year", year);
        map.put("month", month);
        map.put("day", day);
        map.put("communityId", communityId);
        map.put("masterId", masterId);
        map.put("payLivingCheck", payLivingCheckVo);
        HttpCenter.getInstance().post(request_upload_electricity_record, map, xCallBack, request_upload_electricity_record_mark);
    }

    public static final int request_find_upload_electricity_record_mark = 17;

    /**
     * 查询抄表记录
     */
    public static void findUploadElectricityRecord(HttpCenter.XCallBack xCallBack, int payType, int masterId, int page, int size) {
        // The caller's page and size are renamed to pageNumber and limit in the body.
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("payType", payType);
        map.put("masterId", masterId);
        map.put("pageNumber", page);
        map.put("limit", size);
        HttpCenter.getInstance().post(request_find_upload_electricity_record, map, xCallBack, request_find_upload_electricity_record_mark);
    }

    public static final int request_find_upload_electricity_record_detail_mark = 18;

    /**
     * 查询抄表详情
     */
    public static void findUploadElectricityRecordDetail(HttpCenter.XCallBack xCallBack, int payType, int id, int masterId) {
        // Looks up one record by id; payType and masterId go with it.
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("payType", payType);
        map.put("id", id);
        map.put("masterId", masterId);
        HttpCenter.getInstance().post(request_upload_electricity_record_detail, map, xCallBack, request_find_upload_electricity_record_detail_mark);
    }

    public static final int request_upload_file_mark = 19;

    /**
     * 维修完成提交
     */
    public static void commitNewRepairedInfo(HttpCenter.XCallBack xCallBack, int chargePerson, int completeType, String descritpion, String fee, int guaranteePeriod,
                                             int id, int repairsTypeId, List<File> files, JSONArray consumeMaterails) {
        // Every value must be a String because upLoadFile takes a HashMap<String, String>. Ints
        // are converted with String.valueOf, so 12 becomes "12".
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("repairsTypeId", String.valueOf(repairsTypeId));
        map.put("charge", String.valueOf(chargePerson));
        map.put("completeType", String.valueOf(completeType));
        // Same rule as commitRepairedInfo: a null or empty description is replaced by "暂无".
        if (descritpion == null || descritpion.equals("")) {
            descritpion = "暂无";
        }
        map.put("descritpion", descritpion);
        // fee is added as received, without ToolUtils.getSaveCentMoney.
        map.put("fee", fee);
        map.put("guaranteePeriod", String.valueOf(guaranteePeriod));
        map.put("id", String.valueOf(id));
        // consumeMaterails must not be null. toString is called on it directly, so null throws
        // NullPointerException before any request is made. An empty array is sent as "[]".
        map.put("consumeMaterials", consumeMaterails.toString());
        // The files list goes to upLoadFile together with the string map and mark 19.
        HttpCenter.getInstance().upLoadFile(request_upload_file, map, files, xCallBack, request_upload_file_mark);
    }

    public static final int request_turn_handle_order_mark = 20;

    /**
     * 转交
     */
    public static void turnHandlerOrder(HttpCenter.XCallBack xCallBack, int repairId, int mId) {
        // Sends repairId and the receiving mId. Reports under mark 20, which transferOrder also
        // passes.
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("repairId", repairId);
        map.put("mId", mId);
        HttpCenter.getInstance().post(request_turn_handle_order, map, xCallBack, request_turn_handle_order_mark);
    }

    /**
     * Marks for the three grab queries and the other-order detail: 11 for normal, 12 for other, 21
     * for serious.
     */
    public static final int request_serious_grab_order_query_mark = 21;
    public static final int request_other_grab_order_query_mark = 12;
    public static final int request_normal_grab_order_query_mark = 11;
    public static final int request_other_order_detail_mark = 24;

    /**
     * 获取其它订单的信息详情
     *
     * @param xCallBack 网络请求使用的回调
     * @param rId       rId的数据id
     */
    public static void getOtherOrderDetail(HttpCenter.XCallBack xCallBack, int rId) {
        // isOther is the int 1 here. getMaterialOtherOrderDetail forwards its caller's String
        // instead.
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("rId", rId);
        map.put("isOther", 1);
        HttpCenter.getInstance().post(request_other_order_detail, map, xCallBack, request_other_order_detail_mark);
    }

    /**
     * 获取材料维修其它订单的信息详情
     *
     * @param xCallBack 网络请求使用的回调
     * @param rId       rId的数据id
     */
    public static void getMaterialOtherOrderDetail(HttpCenter.XCallBack xCallBack, int rId, String isOther) {
        // Same address and mark as getOtherOrderDetail. isOther is whatever String the caller
        // passes, put in unchanged.
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("rId", rId);
        map.put("isOther", isOther);
        HttpCenter.getInstance().post(request_other_order_detail, map, xCallBack, request_other_order_detail_mark);
    }

    public static final int request_other_upload_file_mark = 25;

    /**
     * 提交上传信息
     */
    public static void commitOtherNewRepairedInfo(HttpCenter.XCallBack xCallBack, int chargePerson, int completeType, String descritpion, String fee, int guaranteePeriod,
                                                  int id, int repairsTypeId, List<File> files, JSONArray consumeMaterails) {
        // The map holds only Strings, as upLoadFile requires; each int goes through
        // String.valueOf.
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("repairsTypeId", String.valueOf(repairsTypeId));
        // LogUtil.e logs repairsTypeId, charge and id while the map is built. The logging does not
        // change the request.
        LogUtil.e("repairsTypeId:" + String.valueOf(repairsTypeId));
        map.put("charge", String.valueOf(chargePerson));
        LogUtil.e("charge:" + String.valueOf(chargePerson));
        map.put("completeType", String.valueOf(completeType));
        // A null or empty description becomes "暂无" before it is added.
        if (descritpion == null || descritpion.equals("")) {
            descritpion = "暂无";
        }
        map.put("descritpion", descritpion);
        // getSaveCentMoney's result is wrapped in String.valueOf to fit the String map.
        // commitNewRepairedInfo sends fee untouched.
        map.put("fee", String.valueOf(ToolUtils.getSaveCentMoney(fee)));
        map.put("guaranteePeriod", String.valueOf(guaranteePeriod));
        map.put("id", String.valueOf(id));
        LogUtil.e("id" + String.valueOf(id));
        // isOther is the string "1" because the map holds only strings.
        map.put("isOther", "1");
        // consumeMaterails is dereferenced here, so null throws before the upload starts. An empty
        // array becomes "[]".
        map.put("consumeMaterials", consumeMaterails.toString());
        HttpCenter.getInstance().upLoadFile(request_other_upload_file, map, files, xCallBack, request_other_upload_file_mark);
    }

    public static final int request_visited_code_verify_mark = 26;

    /**
     * 到达前核对到访码
     */
    public static void visitedCodeVerify(HttpCenter.XCallBack xCallBack, String visitedCode, int mId, int rId) {
        // visitedCode is sent as given, with mId and rId as ints.
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("visitedCode", visitedCode);
        map.put("mId", mId);
        map.put("rId", rId);
        HttpCenter.getInstance().post(request_visited_code_verify, map, xCallBack, request_visited_code_verify_mark);
    }

    public static final int request_get_area_list_mark = 27;

    /**
     * 获得用户小区列表
     */
    public static void getAreaList(HttpCenter.XCallBack xCallBack, String phone) {
        // Only the phone number is sent. The server's reply is what the caller uses to choose a
        // communityId for switchArea.
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("phone", phone);
        HttpCenter.getInstance().post(request_get_area_list, map, xCallBack, request_get_area_list_mark);
    }

    public static final int request_switch_area_mark = 28;

    /**
     * 切换用户小区
     */
    public static void switchArea(HttpCenter.XCallBack xCallBack, String phone, int communityId) {
        // Sets newPage = 1, the same value login sends.
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("phone", phone);
        map.put("communityId", communityId);
        map.put("newPage", 1);
        HttpCenter.getInstance().post(request_switch_area, map, xCallBack, request_switch_area_mark);
    }

    public static final int request_all_turn_handle_worker_mark = 29;

    /**
     * 获取所有转交师傅
     */
    public static void getAllTurnHandleWorker(HttpCenter.XCallBack xCallBack, int type, int communityId) {
        // No paging keys are sent. getAllTransferMasterList targets the same address with page and
        // size 10.
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("type", type);
        map.put("communityId", communityId);
        HttpCenter.getInstance().post(request_all_turn_handle_worker, map, xCallBack, request_all_turn_handle_worker_mark);
    }

    public static final int request_property_query_block_mark = 30;

    /**
     * 查询楼号
     */
    public static void getPropertyBlock(HttpCenter.XCallBack xCallBack, String communityId) {
        // communityId is a String here and goes out through getNoJsonParams with type "block".
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("type", "block");
        map.put("communityId", communityId);
        HttpCenter.getInstance().getNoJsonParams(request_property_query_block, map, xCallBack, request_property_query_block_mark);
    }

    public static final int request_property_query_unit_mark = 31;

    /**
     * 查询单元号
     */
    public static void getPropertyUnit(HttpCenter.XCallBack xCallBack, String communityId, String block) {
        // Sets type "unit" and adds the chosen block to the block query's keys.
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("type", "unit");
        map.put("communityId", communityId);
        map.put("block", block);
        HttpCenter.getInstance().getNoJsonParams(request_property_query_unit, map, xCallBack, request_property_query_unit_mark);
    }

    public static final int request_property_query_room_mark = 32;

    /**
     * 查询门号
     */
    public static void getPropertyRoom(HttpCenter.XCallBack xCallBack, String communityId, String block, String unit) {
        // Needs both block and unit. For example, communityId "7", block "3" and unit "2" produce
        // a map of type "room", communityId "7", block "3" and unit "2".
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("type", "room");
        map.put("communityId", communityId);
        map.put("block", block);
        map.put("unit", unit);
        HttpCenter.getInstance().getNoJsonParams(request_property_query_room, map, xCallBack, request_property_query_room_mark);
    }

    public static final int request_property_query_need_pay_info_mark = 33;

    /**
     * 查询可以缴费项目
     */
    public static void getPropertyNeedPayInfo(HttpCenter.XCallBack xCallBack, JSONArray houseIds) {
        // houseIds is added as a JSONArray object under ids.
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("ids", houseIds);
        HttpCenter.getInstance().post(request_property_need_pay_info_room, map, xCallBack, request_property_query_need_pay_info_mark);
    }

    public static final int request_property_query_pay_info_mark = 34;

    /**
     * 查询缴费记录
     */
    public static void getPropertyPayInfo(HttpCenter.XCallBack xCallBack, String masterId, int page, int size) {
        // masterId is a String; page and size are ints sent as given, through getNoJsonParams.
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("masterId", masterId);
        map.put("page", page);
        map.put("size", size);
        HttpCenter.getInstance().getNoJsonParams(request_property_query_pay_info, map, xCallBack, request_property_query_pay_info_mark);
    }

    public static final int request_property_check_payer_mark = 35;

    /**
     * 检验缴费人
     */
    public static void propertyCheckPayer(HttpCenter.XCallBack xCallBack, String houseId, String phone) {
        // First step of the payer check; propertyCheckPayerCode repeats houseId and phone and adds
        // the code.
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("houseId", houseId);
        map.put("phone", phone);
        HttpCenter.getInstance().post(request_property_check_payer, map, xCallBack, request_property_check_payer_mark);
    }

    public static final int request_property_check_payer_code_mark = 36;

    /**
     * 检验验证码
     */
    public static void propertyCheckPayerCode(HttpCenter.XCallBack xCallBack, String houseId, String phone, String code) {
        // Must carry the same houseId and phone as the earlier propertyCheckPayer call, plus the
        // code.
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("houseId", houseId);
        map.put("phone", phone);
        map.put("code", code);
        HttpCenter.getInstance().post(request_property_check_payer_code, map, xCallBack, request_property_check_payer_code_mark);
    }

    public static final int request_property_get_pre_pay_mark = 37;

    /**
     * 验证码通过后预缴费接口
     */
    public static void getPropertyPrePay(HttpCenter.XCallBack xCallBack, String houseId, String invoice, String phone,
                                         String masterId, String accountId, JSONArray ids) {
        // All six caller values go in unchanged; ids is the JSONArray the caller assembled.
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("houseId", houseId);
        map.put("invoice", invoice);
        map.put("phone", phone);
        map.put("masterId", masterId);
        map.put("accountId", accountId);
        map.put("ids", ids);
        HttpCenter.getInstance().post(request_property_get_pre_pay, map, xCallBack, request_property_get_pre_pay_mark);
    }

    public static final int request_wx_pay_mark = 38;

    /**
     * 微信支付
     */
    public static void payWX(HttpCenter.XCallBack xCallBack, JSONObject data, String sign) {
        // data is added as a JSONObject and payType is the string "7". aliPay builds the same body
        // with "8".
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("data", data);
        map.put("sign", sign);
        map.put("payType", "7");
        HttpCenter.getInstance().post(request_wx_pay, map, xCallBack, request_wx_pay_mark);
    }

    public static final int request_ali_pay_mark = 39;

    /**
     * 支付宝支付
     */
    public static void aliPay(HttpCenter.XCallBack xCallBack, JSONObject data, String sign) {
        // Differs from payWX only in payType "8" and mark 39.
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("data", data);
        map.put("sign", sign);
        map.put("payType", "8");
        HttpCenter.getInstance().post(request_ali_pay, map, xCallBack, request_ali_pay_mark);
    }

    public static final int request_query_pay_result_mark = 40;

    /**
     * 查询支付结果
     */
    public static void queryPayResult(HttpCenter.XCallBack xCallBack, String orderNo) {
        // orderNo is sent under the key tradeNo.
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("tradeNo", orderNo);
        HttpCenter.getInstance().getNoJsonParams(request_query_pay_result, map, xCallBack, request_query_pay_result_mark);
    }

    public static final int request_order_count_down_time_mark = 41;

    /**
     * 工单倒计时
     */
    public static void orderCountDownTime(HttpCenter.XCallBack xCallBack, String masterId, String repairId, int property) {
        // masterId and repairId are Strings; property is an int.
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("masterId", masterId);
        map.put("repairId", repairId);
        map.put("property", property);
        HttpCenter.getInstance().post(request_order_count_down_time, map, xCallBack, request_order_count_down_time_mark);
    }

    public static final int request_check_life_planner_mark = 42;

    /**
     * 检查生活管家
     */
    public static void checkLifePlanner(HttpCenter.XCallBack xCallBack, String masterPhone) {
        // The masterPhone argument is sent under the key phone.
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("phone", masterPhone);
        HttpCenter.getInstance().post(request_check_life_planner, map, xCallBack, request_check_life_planner_mark);
    }

    public static final int request_get_all_property_company_list = 43;

    /**
     * 获得所有物业公司列表
     */
    public static void getAllPropertyList(HttpCenter.XCallBack xCallBack) {
        // Empty map; reports under request_get_all_property_company_list (43).
        HashMap<String, Object> map = new HashMap<String, Object>();
        HttpCenter.getInstance().post(request_get_all_property_list, map, xCallBack, request_get_all_property_company_list);
    }

    public static final int request_get_Verifying_code_mark = 44;

    /**
     * 获得验证码
     */
    public static void getVerifyingCode(HttpCenter.XCallBack xCallBack, String phone) {
        // Sends only phone. comfirmButton later carries the code that goes with it.
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("phone", phone);
        HttpCenter.getInstance().post(request_get_verifying_code, map, xCallBack, request_get_Verifying_code_mark);
    }

    public static final int request_confirm_button_mark = 45;

    /**
     * 确认注册生活管家
     */
    public static void comfirmButton(HttpCenter.XCallBack xCallBack, int masterId, String phone, String name, String propertyCompanyId, String verifyingCode) {
        // masterId goes under relId and verifyingCode under code, with type fixed at 1.
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("relId", masterId);
        map.put("type", 1);
        map.put("phone", phone);
        map.put("name", name);
        map.put("propertyCompanyId", propertyCompanyId);
        map.put("code", verifyingCode);
        HttpCenter.getInstance().post(request_comfirm_button, map, xCallBack, request_confirm_button_mark);
    }

    public static final int request_get_recommand_list_mark = 46;

    /**
     * 获得推荐商品列表
     */
    public static void getRecommandList(HttpCenter.XCallBack xCallBack) {
        // Empty map sent through getNoJsonParams.
        HashMap<String, Object> map = new HashMap<String, Object>();
        HttpCenter.getInstance().getNoJsonParams(request_get_recommand_list, map, xCallBack, request_get_recommand_list_mark);
    }

    public static final int request_get_all_order_list_mark = 47;

    /**
     * 获得所有订单
     */
    public static void getAllOrderList(HttpCenter.XCallBack xCallBack, String cled, String status, int page, int size) {
        // cled is sent under clerkId; status is a String, page and size are ints.
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("clerkId", cled);
        map.put("status", status);
        map.put("page", page);
        map.put("size", size);
        HttpCenter.getInstance().post(request_get_all_order_list, map, xCallBack, request_get_all_order_list_mark);
    }

    /**
     * Marks passed by getClerkBonus and getShareRecordUnPayList.
     */
    public static final int request_query_clerk_bonus_mark = 84;
    public static final int request_query_share_record_un_pay_list_mark = 83;

    /**
     * 获得收入详情
     */
    public static void getIncomeDetail(HttpCenter.XCallBack xCallBack, String id) {
        // id is sent under orderNo. The mark used here, 81, is declared just below.
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("orderNo", id);
        HttpCenter.getInstance().post(request_query_clerk_record_detail, map, xCallBack, request_query_clerk_record_detail_mark);
    }

    public static final int request_query_clerk_record_detail_mark = 81;

    /**
     * 获得收入列表
     */
    public static void getIncomeList(HttpCenter.XCallBack xCallBack, String clerkId, int page) {
        // size is the String "10" here, not an int, so every page holds the same count whatever
        // the caller wants.
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("clerkId", clerkId);
        map.put("page", page);
        map.put("size", "10");
        HttpCenter.getInstance().post(request_query_clerk_record_list, map, xCallBack, request_query_clerk_record_list_mark);
    }

    public static final int request_query_clerk_record_list_mark = 80;

    /**
     * 获得分享详情（待入账）
     */
    public static void getShareRecordUnPayList(HttpCenter.XCallBack xCallBack, String clerkId, int page) {
        // Sends status 1 with size 10 and the caller's page. The had-paid twin sends status 2 to
        // the same address.
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("clerkId", clerkId);
        map.put("status", 1);
        map.put("size", 10);
        map.put("page", page);
        HttpCenter.getInstance().post(request_query_share_record_un_pay_list, map, xCallBack, request_query_share_record_un_pay_list_mark);
    }

    public static final int request_query_share_record_had_paid_list_mark = 82;

    /**
     * 获得分享详情(已获得奖励)
     */
    public static void getShareRecordHadPaidList(HttpCenter.XCallBack xCallBack, String clerkId, int page) {
        // Same address as the unpaid list, with status 2 instead of 1.
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("clerkId", clerkId);
        map.put("status", 2);
        map.put("size", 10);
        map.put("page", page);
        HttpCenter.getInstance().post(request_query_share_record_had_paid_list, map, xCallBack, request_query_share_record_had_paid_list_mark);
    }

    /**
     * 获得累积奖励
     */
    public static void getClerkBonus(HttpCenter.XCallBack xCallBack, String clerkId) {
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("clerkId", clerkId);
        HttpCenter.getInstance().post(request_query_clerk_bonus, map, xCallBack, request_query_clerk_bonus_mark);
    }

    /**
     * 获得物流信息
     */
    public static final int request_logistics_information_mark = 49;

    /**
     * 获得物流信息
     */
    public static void getLogisticsInformation(HttpCenter.XCallBack xCallBack, String mailId) {
        // Goes through postNoParams, not post, while the map still holds mailId.
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("mailId", mailId);
        HttpCenter.getInstance().postNoParams(request_logistics_information, map, xCallBack, request_logistics_information_mark);
    }

    /**
     * 取消订单
     */
    public static final int request_query_cancellation_of_order_mark = 50;

    /**
     * 取消订单
     */
    public static void cancellationOfOrder(HttpCenter.XCallBack xCallBack, String orderNo, String clerkId) {
        // orderNo goes under orderId and clerkId under userId.
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("orderId", orderNo);
        map.put("userId", clerkId);
        HttpCenter.getInstance().post(request_query_cannellation_of_order, map, xCallBack, request_query_cancellation_of_order_mark);
    }

    /**
     * 确认收货
     */
    public static final int request_query_confirmation_of_receipt_mark = 51;

    /**
     * 确认收货
     */
    public static void confirmationOfReceipt(HttpCenter.XCallBack xCallBack, String orderNo, String clerkId) {
        // Same keys as cancellationOfOrder plus type "2".
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("orderId", orderNo);
        map.put("userId", clerkId);
        map.put("type", "2");
        HttpCenter.getInstance().post(request_query_confirmation_of_receipt, map, xCallBack, request_query_confirmation_of_receipt_mark);
    }

    /**
     * 获得生活管家商品详情
     */
    public static final int request_query_life_planner_details_mark = 52;

    /**
     * 获得生活管家商品详情
     */
    public static void lifePlannerDetails(HttpCenter.XCallBack xCallBack, int id) {
        // The int id is sent under groundingId.
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("groundingId", id);
        HttpCenter.getInstance().post(request_query_life_planner_details, map, xCallBack, request_query_life_planner_details_mark);
    }

    /**
     * 查询历史工单列表
     */
    public static final int request_query_historical_work_list_mark = 53;

    /**
     * 查询历史工单列表
     */
    public static void getHistoricalWorkList(HttpCenter.XCallBack xCallBack, String clerkId, String id, int page) {
        // clerkId goes under creatorId and id under xjPlanId; page size is fixed at 10.
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("creatorId", clerkId);
        map.put("page", page);
        map.put("size", 10);
        map.put("xjPlanId", id);
        HttpCenter.getInstance().post(request_query_historical_work_list, map, xCallBack, request_query_historical_work_list_mark);
    }

    /**
     * 查询发布工单类型列表
     */
    public static final int request_query_type_of_report_mark = 54;

    /**
     * 查询发布工单类型列表
     */
    public static void requestTypeOfreportList(HttpCenter.XCallBack xCallBack) {
        HashMap<String, Object> map = new HashMap<String, Object>();
        // Empty map; the reply comes back under mark 54.
        HttpCenter.getInstance().post(request_query_type_of_report_list, map, xCallBack, request_query_type_of_report_mark);
    }

    /**
     * 查询检查点列表
     */
    public static final int request_query_point_to_point_mark = 55;

    /**
     * 查询检查点列表
     */
    public static void requestPointToPoint(HttpCenter.XCallBack xCallBack, String id) {
        HashMap<String, Object> map = new HashMap<String, Object>();
        // The id argument is sent under communityId.
        map.put("communityId", id);
        HttpCenter.getInstance().post(request_query_point_to_point_list, map, xCallBack, request_query_point_to_point_mark);
    }

    /**
     * 查询检查点对象列表
     */
    public static final int request_query_point_object_mark = 56;

    /**
     * 查询检查点对象列表
     */
    public static void requestPointObject(HttpCenter.XCallBack xCallBack, String workPointId, int page) {
        // Fixed size 10 with the caller's page.
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("workPointId", workPointId);
        map.put("size", 10);
        map.put("page", page);
        HttpCenter.getInstance().post(request_query_point_object_list, map, xCallBack, request_query_point_object_mark);
    }

    /**
     * 查询工单详细
     */
    public static final int request_query_workorder_details_mark = 57;

    /**
     * 查询工单详细
     */
    public static void reportDetailsPage(HttpCenter.XCallBack xCallBack, String id) {
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("id", id);
        HttpCenter.getInstance().post(request_query_workorder_details_list, map, xCallBack, request_query_workorder_details_mark);
    }

    /**
     * 提交报单
     */
    public static final int request_query_submit_a_report_mark = 58;

    /**
     * 提交报单
     */
    public static void submitAReport(HttpCenter.XCallBack xCallBack, String communityId, String creatorId, String taskTypeId, String xjPlanId, String property, String pointId,
                                     JSONArray pointObjIds, String remark, JSONArray images, String equipId, String equipName, String equipSource) {
        // Twelve caller values go in. equipSource is stored under source; the others keep their
        // own names.
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("communityId", communityId);
        map.put("creatorId", creatorId);
        map.put("taskTypeId", taskTypeId);
        map.put("xjPlanId", xjPlanId);
        map.put("property", property);
        map.put("pointId", pointId);
        map.put("pointObjIds", pointObjIds);
        map.put("remark", remark);
        map.put("images", images);
        map.put("equipId", equipId);
        map.put("equipName", equipName);
        map.put("source", equipSource);

        HttpCenter.getInstance().post(request_query_submit_a_repor, map, xCallBack, request_query_submit_a_report_mark);
    }

    /**
     * 工单列表（按处理状态）
     */
    public static final int request_query_inspection_report_accepted_mark = 59;

    /**
     * 工单列表（按处理状态）
     */
    public static void getEmployeeReportList(HttpCenter.XCallBack xCallBack, String communityId, String masterId, String dealState,
                                             int page, int size, JSONArray property, JSONArray source, JSONArray timeoutState, JSONArray taskTypeId) {
        HashMap<String, Object> map = new HashMap<String, Object>();
        // masterId goes under currentUserId. property, source, timeoutState and taskTypeId are
        // JSONArray filters added as arrays.
        map.put("communityId", communityId);
        map.put("currentUserId", masterId);
        map.put("dealState", dealState);
        map.put("page", page);
        map.put("size", size);

        map.put("property", property);
        map.put("source", source);
        map.put("timeoutState", timeoutState);
        map.put("taskTypeId", taskTypeId);
        HttpCenter.getInstance().post(request_query_inspection_report_accepted, map, xCallBack, request_query_inspection_report_accepted_mark);
    }

    /**
     * 工单处理
     */
    public static final int request_work_sheet_treatment_mark = 60;

    /**
     * 工单处理
     */
    public static void workSheetTreatment(HttpCenter.XCallBack xCallBack, String taskId, String masterId) {
        HashMap<String, Object> map = new HashMap<String, Object>();
        // masterId goes under currentUserId.
        map.put("taskId", taskId);
        map.put("currentUserId", masterId);
        HttpCenter.getInstance().post(request_work_sheet_treatment, map, xCallBack, request_work_sheet_treatment_mark);
    }

    /**
     * 查找小区所属用户(根据任务类型)
     */
    public static final int request_all_masters_list_mark = 61;

    /**
     * 查找小区所属用户(根据任务类型)
     */
    public static void getAllMastersList(HttpCenter.XCallBack xCallBack, String communityId, String masterId, int isLeader,
                                         int page, int size) {
        HashMap<String, Object> map = new HashMap<String, Object>();
        // isLeader goes under status; page and size come from the caller.
        map.put("communityId", communityId);
        map.put("currentUserId", masterId);
        map.put("status", isLeader);
        map.put("size", size);
        map.put("page", page);
        HttpCenter.getInstance().post(request_get_all_masters_list, map, xCallBack, request_all_masters_list_mark);
    }

    /**
     * 工单完成提交
     */
    public static final int request_work_list_complete_submit_mark = 62;

    /**
     * 工单完成提交
     */
    public static void workListCompleteSubmit(HttpCenter.XCallBack xCallBack, String id, String taskTypeId, String pointId, JSONArray pointObjIds,
                                              String complete, String remark, JSONArray images, JSONArray consumeMaterials, Integer integralConfigId,
                                              JSONArray masterIntegral, String secondTypeId, String equipId, String equipName,
                                              Integer feeNeedAudit, String materialDetail) {
        HashMap<String, Object> map = new HashMap<String, Object>();
        // Fifteen keys. integralConfigId and feeNeedAudit are Integer objects, so HashMap accepts
        // a null for either.
        map.put("id", id);
        map.put("taskTypeId", taskTypeId);
        map.put("pointId", pointId);
        map.put("pointObjIds", pointObjIds);
        map.put("complete", complete);
        map.put("remark", remark);
        map.put("images", images);
        map.put("consumeMaterials", consumeMaterials);
        map.put("integralConfigId", integralConfigId);
        map.put("masterIntegral", masterIntegral);
        map.put("secondTypeId", secondTypeId);
        map.put("equipId", equipId);
        map.put("equipName", equipName);
        map.put("materialDetail", materialDetail);
        map.put("feeNeedAudit", feeNeedAudit);
        HttpCenter.getInstance().post(request_work_list_complete_submit, map, xCallBack, request_work_list_complete_submit_mark);
    }

    /**
     * 工单回退
     */
    public static final int request_return_work_list_mark = 63;

    /**
     * 工单回退
     */
    public static void backSpaceWorkList(HttpCenter.XCallBack xCallBack, String taskId, String currentUserId, String fallbackReason, JSONArray htImages) {
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("taskId", taskId);
        map.put("currentUserId", currentUserId);
        map.put("fallbackReason", fallbackReason);
        map.put("htImages", htImages); // 回退图片
        HttpCenter.getInstance().post(request_return_work_list, map, xCallBack, request_return_work_list_mark);
    }

    /**
     * 工单关闭
     */
    public static final int request_work_list_shut_down_mark = 64;

    /**
     * 工单关闭
     */
    public static void closeWorkList(HttpCenter.XCallBack xCallBack, String taskId, String currentUserId) {
        HashMap<String, Object> map = new HashMap<String, Object>();
        // Sends only the task id and the caller id.
        map.put("taskId", taskId);
        map.put("currentUserId", currentUserId);
        HttpCenter.getInstance().post(request_work_list_shut_down, map, xCallBack, request_work_list_shut_down_mark);
    }

    /**
     * 工单转交
     */
    public static final int request_work_list_transfer_mark = 65;

    /**
     * 工单转交
     */
    public static void workListTransfer(HttpCenter.XCallBack xCallBack, String taskId, String currentUserId, String masterId,
                                        String turnTypeId, String turnReason) {
        HashMap<String, Object> map = new HashMap<String, Object>();
        // currentUserId and masterId are separate arguments and separate keys.
        map.put("taskId", taskId);
        map.put("currentUserId", currentUserId);
        map.put("masterId", masterId);
        map.put("turnTypeId", turnTypeId);
        map.put("turnReason", turnReason);
        HttpCenter.getInstance().post(request_work_list_transfer, map, xCallBack, request_work_list_transfer_mark);
    }

    /**
     * 工单催单
     */
    public static final int request_reminder_of_work_orders_mark = 66;

    /**
     * 工单催单
     */
    public static void reminderOfWorkOrders(HttpCenter.XCallBack xCallBack, String taskId, String currentUserId) {
        HashMap<String, Object> map = new HashMap<String, Object>();
        // Keys match closeWorkList; only the address and mark differ.
        map.put("currentUserId", currentUserId);
        map.put("taskId", taskId);
        HttpCenter.getInstance().post(request_reminder_of_work_orders, map, xCallBack, request_reminder_of_work_orders_mark);
    }

    /**
     * 提醒完成/超时
     */
    public static final int request_reminding_close_the_work_list_mark = 67;

    /**
     * 提醒关闭工单
     */
    public static void remindingCloseTheWorkList(HttpCenter.XCallBack xCallBack, String communityId, String currentUserId, String taskId) {
        HashMap<String, Object> map = new HashMap<String, Object>();
        // Adds communityId to the taskId and currentUserId keys.
        map.put("currentUserId", currentUserId);
        map.put("communityId", communityId);
        map.put("taskId", taskId);
        HttpCenter.getInstance().post(request_reminding_close_the_work_list, map, xCallBack, request_reminding_close_the_work_list_mark);
    }

    /**
     * 查询仓库列表
     */
    public static final int request_get_material_warehouse_list_mark = 68;

    /**
     * 查询仓库列表
     */
    public static void getMaterialWarehouseList(HttpCenter.XCallBack xCallBack, String userId, String activedCommunityId) {
        HashMap<String, Object> map = new HashMap<String, Object>();
        // userId goes under userCode and activedCommunityId under commName.
        map.put("userCode", userId);
        map.put("commName", activedCommunityId);
        HttpCenter.getInstance().post(request_get_material_warehouse_list, map, xCallBack, request_get_material_warehouse_list_mark);
    }

    /**
     * 查询仓库材料
     */
    public static final int request_get_material_warehouse_material_list_mark = 69;

    /**
     * 查询仓库材料
     */
    public static void getWarehouseList(HttpCenter.XCallBack xCallBack, String id) {
        HashMap<String, Object> map = new HashMap<String, Object>();
        // id goes under wareHouseId.
        map.put("wareHouseId", id);
        HttpCenter.getInstance().post(request_get_material_warehouse_material_list, map, xCallBack, request_get_material_warehouse_material_list_mark);
    }

    /**
     * 查询消耗材料记录
     */
    public static final int request_get_material_consumption_record_mark = 70;

    /**
     * 查询消耗材料记录
     */
    public static void getMaterialConsumptionRecord(HttpCenter.XCallBack xCallBack, String masterId, int page) {
        HashMap<String, Object> map = new HashMap<String, Object>();
        // Fixed size 10 with the caller's page.
        map.put("masterId", masterId);
        map.put("page", page);
        map.put("size", 10);
        HttpCenter.getInstance().post(request_get_material_consumption_record_history, map, xCallBack, request_get_material_consumption_record_mark);
    }

    /**
     * 从公司获得师傅的在线工单信息
     */
    public static final int request_get_owner_my_order_mark = 75;

    /**
     * 从公司获得师傅的在线工单信息
     */
    public static void ownerMyOrderList(HttpCenter.XCallBack xCallBack, String communityId, String masterId, String dealState, int page, int size) {
        HashMap<String, Object> map = new HashMap<String, Object>();
        // Five keys, with paging supplied by the caller.
        map.put("communityId", communityId);
        map.put("masterId", masterId);
        map.put("dealState", dealState);
        map.put("page", page);
        map.put("size", size);
        HttpCenter.getInstance().post(request_get_owner_my_order_url, map, xCallBack, request_get_owner_my_order_mark);
    }

    /**
     * 从公司中获得11项的工单
     */
    public static final int request_request_get_owner_jj_order_list_mark = 72;

    /**
     * 从公司中获得11项的工单
     */
    public static void getOwnerJJOrderList(HttpCenter.XCallBack xCallBack, String masterId, String communityId, int property, int page, int size) {
        HashMap<String, Object> map = new HashMap<String, Object>();
        // property is an int; masterId and communityId are Strings.
        map.put("masterId", masterId);
        map.put("communityId", communityId);
        map.put("page", page);
        map.put("property", property);
        map.put("size", size);
        HttpCenter.getInstance().post(request_get_owner_jj_order_list, map, xCallBack, request_request_get_owner_jj_order_list_mark);
    }

    /**
     * 获取从公司拿到的11项的工单的详情
     */
    public static final int request_get_owner_order_details_mark = 74;

    /**
     * 获取从公司拿到的11项的工单的详情
     */
    public static void ownerOrderDetailsList(HttpCenter.XCallBack xCallBack, String repairId) {
        HashMap<String, Object> map = new HashMap<String, Object>();
        // repairId is a String; it is the only key.
        map.put("repairId", repairId);
        HttpCenter.getInstance().post(request_get_owner_order_details_list, map, xCallBack, request_get_owner_order_details_mark);
    }

    /**
     * 有了工单id之后，进行抢单操作
     */
    public static final int request_get_owner_order_master_worker_grab_sheet_mark = 73;

    /***
     * 有了工单id之后，进行抢单操作
     */
    public static void ownerOrderMasterWorkerGrabSheet(HttpCenter.XCallBack xCallBack, String masterId, String repairId) {
        HashMap<String, Object> map = new HashMap<String, Object>();
        // masterId and repairId are Strings, unlike the ints and longs grabOrder takes.
        map.put("masterId", masterId);
        map.put("repairId", repairId);
        HttpCenter.getInstance().post(request_get_owner_order_master_worker_grab_sheet, map, xCallBack, request_get_owner_order_master_worker_grab_sheet_mark);
    }

    /**
     * 生成到访码
     */
    public static final int request_start_deal_with_order_mark = 76;

    /**
     * 生成到访码
     */
    public static void startDealWithOrder(HttpCenter.XCallBack xCallBack, String visitedCode, String masterId, String repairId) {
        HashMap<String, Object> map = new HashMap<String, Object>();
        // The visit code arrives as an argument and is sent unchanged; this method does not create
        // it.
        map.put("visitedCode", visitedCode);
        map.put("masterId", masterId);
        map.put("repairId", repairId);
        HttpCenter.getInstance().post(request_start_deal_with_order_list, map, xCallBack, request_start_deal_with_order_mark);
    }

    /**
     * 获取报单二级
     */
    public static final int request_getnewspager_report_type_two_mark = 77;

    /**
     * 获取报单二级
     */
    public static void getNewspagerReportTypeTwoList(HttpCenter.XCallBack xCallBack, String taskTypeId) {
        HashMap<String, Object> map = new HashMap<String, Object>();
        // taskTypeId is sent under the key tasktypeId.
        map.put("tasktypeId", taskTypeId);
        HttpCenter.getInstance().post(request_getnewspager_report_type_two_list, map, xCallBack, request_getnewspager_report_type_two_mark);
    }

    /**
     * 维修完成提交
     */
    public static final int request_owner_report_order_commit_mark = 78;

    /**
     * 维修完成提交
     */
    public static void ownerOrderCommit(HttpCenter.XCallBack xCallBack, String repairId, String repairTypeId, String secondRepaint, String storeRepair, String layout,
                                        JSONArray images, int identify, int charge, String money, JSONArray consumeMaterails, JSONArray masterIntegral,
                                        String integralConfigId, String equipId, String equipName, Integer feeNeedAudit, String materialDetail) {
        HashMap<String, Object> map = new HashMap<String, Object>();
        // repairTypeId goes under taskTypeId, secondRepaint under secondTypeId, storeRepair under
        // completeState, layout under remark and money under fee. warranty is fixed at 0.
        map.put("repairId", repairId);
        map.put("taskTypeId", repairTypeId);
        map.put("secondTypeId", secondRepaint);
        map.put("completeState", storeRepair);
        map.put("remark", layout);
        map.put("images", images);
        map.put("warranty", 0);
        map.put("charge", charge);
        map.put("fee", money);
        map.put("consumeMaterials", consumeMaterails);
        map.put("integralConfigId", integralConfigId);
        map.put("masterIntegral", masterIntegral);
        map.put("equipId", equipId);
        map.put("equipName", equipName);
        map.put("feeNeedAudit", feeNeedAudit);
        map.put("materialDetail", materialDetail);
        HttpCenter.getInstance().post(request_owner_report_order_commit, map, xCallBack, request_owner_report_order_commit_mark);
    }

    /**
     * 转交工单列表获取
     */
    public static final int request_get_all_transfer_order_mark = 79;

    /**
     * 转交工单列表获取
     */
    public static void getAllTransferOrderList(HttpCenter.XCallBack xCallBack, String masterId, String communityId, int page) {
        // Fixed size 10 with the caller's page.
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("masterId", masterId);
        map.put("communityId", communityId);
        map.put("page", page);
        map.put("size", 10);
        HttpCenter.getInstance().post(request_get_all_transfer_order_list, map, xCallBack, request_get_all_transfer_order_mark);
    }

    /**
     * 获取所有待转交师傅列表
     */
    public static final int request_get_all_transfer_master_mark = 80;

    /**
     * 获取所有待转交师傅列表
     */
    public static void getAllTransferMasterList(HttpCenter.XCallBack xCallBack, String communityId, String taskTypeId, int page) {
        // Fixed size 10 with the caller's page.
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("communityId", communityId);
        map.put("taskTypeId", taskTypeId);
        map.put("page", page);
        map.put("size", 10);
        HttpCenter.getInstance().post(request_get_all_transfer_master_list, map, xCallBack, request_get_all_transfer_master_mark);
    }

    /**
     * 工单转交
     */
    public static final int request_transfer_work_order_mark = 81;

    /**
     * 工单转交
     */
    public static void transferWorkOrder(HttpCenter.XCallBack xCallBack, String masterId, String repairId, String turnMasterId) {
        // Three string ids go to the turnRepair address, which turnHandlerOrder also uses.
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("masterId", masterId);
        map.put("repairId", repairId);
        map.put("turnMasterId", turnMasterId);
        HttpCenter.getInstance().post(request_transfer_work_order_list, map, xCallBack, request_transfer_work_order_mark);
    }

    /**
     * 生活管家推荐商品
     */
    public static final int request_life_planner_recommand_mark = 82;

    /**
     * 生活管家推荐商品
     */
    public static void getLifePlannerRecommandList(HttpCenter.XCallBack xCallBack, int communityId) {
        HashMap<String, Object> map = new HashMap<String, Object>();
        // communityId is an int here, while most other methods take it as a String.
        map.put("communityId", communityId);
        HttpCenter.getInstance().post(request_life_planner_recommand_list, map, xCallBack, request_life_planner_recommand_mark);
    }

    /**
     * 获取投诉单列表
     */
    public static final int request_get_complaint_order_mark = 83;

    /**
     * 获取投诉单列表
     */
    public static void getComplaintOrderList(HttpCenter.XCallBack xCallBack, String communityId, String masterId, int state, int property, int page) {
        HashMap<String, Object> map = new HashMap<String, Object>();
        // state goes under dealState and property under typeTag; size is the string "10".
        map.put("communityId", communityId);
        map.put("masterId", masterId);
        map.put("dealState", state);
        map.put("typeTag", property);
        map.put("page", page);
        map.put("size", "10");
        HttpCenter.getInstance().post(request_get_complaint_order_list, map, xCallBack, request_get_complaint_order_mark);
    }

    /**
     * 投诉单处理
     */
    public static final int request_complaint_order_start_deal_mark = 84;

    /**
     * 投诉单处理
     */
    public static void startDealComplaintOrder(HttpCenter.XCallBack xCallBack, String masterId, String repairId) {
        HashMap<String, Object> map = new HashMap<String, Object>();
        // Sends only masterId and repairId, with no visitedCode, to the address startDealWithOrder
        // also uses.
        map.put("masterId", masterId);
        map.put("repairId", repairId);
        HttpCenter.getInstance().post(request_complaint_order_start_deal, map, xCallBack, request_complaint_order_start_deal_mark);
    }

    /**
     * 投诉单回复
     */
    public static final int request_complaint_order_reply_mark = 85;

    /**
     * 投诉单回复
     */
    public static void complaintOrderReply(HttpCenter.XCallBack xCallBack, String repairId, String preScriptionContent) {
        HashMap<String, Object> map = new HashMap<String, Object>();
        // preScriptionContent goes under remark.
        map.put("repairId", repairId);
        map.put("remark", preScriptionContent);
        HttpCenter.getInstance().post(request_complaint_order_reply, map, xCallBack, request_complaint_order_reply_mark);
    }

    /**
     * 投诉单完成
     */
    public static final int request_complaint_order_complete_submit_to_mark = 86;

    /**
     * 投诉单完成
     */
    public static void complaintOrderCompleteSubmitTo(HttpCenter.XCallBack xCallBack, String repairId, String content, String preScriptionContent, JSONArray images) {
        HashMap<String, Object> map = new HashMap<String, Object>();
        // content goes under secondTypeId and preScriptionContent under remark.
        map.put("repairId", repairId);
        map.put("secondTypeId", content);
        map.put("remark", preScriptionContent);
        map.put("images", images);
        HttpCenter.getInstance().post(request_complaint_order_complete_submit_to, map, xCallBack, request_complaint_order_complete_submit_to_mark);
    }

    /**
     * 投诉单跟进
     */
    public static final int request_complaint_order_follow_up_mark = 87;

    /**
     * 投诉单跟进
     */
    public static void complaintOrderFollowUp(HttpCenter.XCallBack xCallBack, String repairId, String content, String preScriptionContent, JSONArray images) {
        HashMap<String, Object> map = new HashMap<String, Object>();
        // Same four keys as complaintOrderCompleteSubmitTo. The insertion order differs, but a
        // HashMap keeps no order anyway.
        map.put("remark", preScriptionContent);
        map.put("repairId", repairId);
        map.put("secondTypeId", content);
        map.put("images", images);
        HttpCenter.getInstance().post(request_complaint_order_follow_up, map, xCallBack, request_complaint_order_follow_up_mark);
    }

    /**
     * 根据业务类型查询工单类型
     */
    public static void queryWorkTaskTypeByBusiness(HttpCenter.XCallBack xCallBack, String bussType) {

        // A raw HashMap. bussType is both appended to the URL and put in the map, and the request
        // goes through getMethGet. For bussType "1", the address becomes the constant followed by
        // ?bussType=1.
        HashMap map = new HashMap<String, Object>();
        map.put("bussType", bussType);
        HttpCenter.getInstance().getMethGet(request_query_worktask_type_by_business + "?bussType=" + bussType, map, xCallBack, request_query_worktask_type_by_business_mark);

    }

    /**
     * 查询缴费人信息（手机号和业主名）
     */

    public static void queryMobileAndOwnerName(HttpCenter.XCallBack xCallBack, String room, String ownerId) {
        // Raw HashMap. Both values are put in the map and also concatenated into the query. With
        // room "101" and ownerId "5", the suffix is ?houseId=101&ownerId=5; a null value is
        // concatenated as the text null.
        HashMap map = new HashMap<String, Object>();
        map.put("houseId", room);
        map.put("ownerId", ownerId);
        HttpCenter.getInstance().getMethGet(request_query_mobile_and_ownername_url + "?houseId=" + room + "&ownerId=" + ownerId, map, xCallBack,
                request_query_mobile_and_ownername_mark);

    }

    /**
     * 获取本月积分
     */
    public static void getMyAchievement(HttpCenter.XCallBack xCallBack, String communityId, String masterId) {
        // The same two keys are sent by the history, satisfaction, complaint, praise and
        // today-integral calls below.
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("masterId", masterId);
        map.put("communityId", communityId);
        HttpCenter.getInstance().post(request_get_user_achievement_url, map, xCallBack, request_get_user_achievement_mark);
    }

    /**
     * 获取历史积分
     */
    public static void getMyHistoryIntegral(HttpCenter.XCallBack xCallBack, String communityId, String masterId) {
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("communityId", communityId);
        map.put("masterId", masterId);
        HttpCenter.getInstance().post(request_get_my_history_integral_url, map, xCallBack, request_get_my_history_integral_mark);
    }

    /**
     * 获取本月的用户满意度及排名(注意传参)
     */
    public static void getMyMonthSatisfactionDegreeRanking(HttpCenter.XCallBack xCallBack, String month, String communityId, String masterId) {
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("communityId", communityId);
        map.put("masterId", masterId);
        // month goes under checkMonth.
        map.put("checkMonth", month);
        HttpCenter.getInstance().post(request_get_my_satisfaction_detail_url, map, xCallBack, request_get_my_satisfaction_deatail_mark);
    }

    /**
     * 获取历史满意度
     */
    public static void getSatisfactionDegreeHistory(HttpCenter.XCallBack xCallBack, String communityId, String masterId) {
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("communityId", communityId);
        map.put("masterId", masterId);
        HttpCenter.getInstance().post(request_get_satisfaction_degree_url, map, xCallBack, request_get_satisfaction_degree_mark);
    }

    /**
     * 获取投诉历史
     */
    public static void getComplaintHistoryList(HttpCenter.XCallBack xCallBack, String communityId, String masterId) {
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("communityId", communityId);
        map.put("masterId", masterId);
        HttpCenter.getInstance().post(request_get_complaint_history_url, map, xCallBack, request_get_complaint_history_mark);
    }

    /**
     * 获取表扬&表扬历史
     */
    public static void getAdvicePraiseHistoryList(HttpCenter.XCallBack xCallBack, String communityId, String masterId) {
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("communityId", communityId);
        map.put("masterId", masterId);
        HttpCenter.getInstance().post(request_get_advice_praise_history_url, map, xCallBack, request_get_advice_praise_history_mark);
    }

    /**
     * 获取今日积分详情
     */
    public static void getTodayIntegralDetail(HttpCenter.XCallBack xCallBack, String communityId, String masterId) {
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("communityId", communityId);
        map.put("masterId", masterId);
        HttpCenter.getInstance().post(request_get_today_integral_detail_url, map, xCallBack, request_get_today_integral_detail_mark);
    }

    /**
     * 获取当前月积分详情
     */
    public static void getMonthIntegralDetail(HttpCenter.XCallBack xCallBack, String communityId, String masterId, String checkMonth) {
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("communityId", communityId);
        map.put("masterId", masterId);
        // checkMonth is sent as given, with no format check.
        map.put("checkMonth", checkMonth);
        HttpCenter.getInstance().post(request_get_month_integral_detail_url, map, xCallBack, request_get_month_integral_detail_mark);
    }

    /**
     * 获取师傅二维码内容
     */
    public static void getMasterQRCodeContent(HttpCenter.XCallBack xCallBack, String masterPhone) {
        HashMap<String, Object> map = new HashMap<String, Object>();
        // Only masterPhone is sent.
        map.put("masterPhone", masterPhone);
        HttpCenter.getInstance().post(request_get_master_qr_code_content_url, map, xCallBack, request_get_master_qr_code_content_mark);
    }

    /**
     * 获取师傅本月累计积分
     */
    public static void getMasterMonthIntegral(HttpCenter.XCallBack xCallBack, String communityId, String masterId) {
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("communityId", communityId);
        map.put("masterId", masterId);
        HttpCenter.getInstance().post(request_get_master_month_integral_url, map, xCallBack, request_get_master_month_integral_mark);
    }

    /**
     * 根据code查询工单内容
     */
    public static void choiceRepairContent(HttpCenter.XCallBack xCallBack, int level, String code) {
        HashMap<String, Object> map = new HashMap<String, Object>();
        // level is an int, code a String.
        map.put("level", level);
        map.put("code", code);
        HttpCenter.getInstance().post(request_choice_repair_content_url, map, xCallBack, request_choice_repair_content_mark);
    }

    /**
     * 获取小区所有维修工师傅列表
     */
    public static void getCommunityMasterList(HttpCenter.XCallBack xCallBack, String communityId, String masterId) {
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("communityId", communityId);
        map.put("masterId", masterId);
        // Reports under request_get_integral_distribution_mark.
        HttpCenter.getInstance().post(request_get_integral_distribution_url, map, xCallBack, request_get_integral_distribution_mark);
    }

    /**
     * 工单无效判定
     */
    public static void invalidJudgementOrder(HttpCenter.XCallBack xCallBack, String repairId, String masterId) {
        HashMap<String, Object> map = new HashMap<String, Object>();
        // repairId goes under taskId and masterId under currentUserId, the same keys the worktask
        // calls use.
        map.put("taskId", repairId);
        map.put("currentUserId", masterId);
        HttpCenter.getInstance().post(request_invalid_judgement_url, map, xCallBack, request_invalid_judgement_mark);
    }

    /**
     * 转交提交验收评价
     */
    public static void submitToAcceptanceEvaluation(HttpCenter.XCallBack xCallBack, String repairId, String masterId,
                                                    int pingJia, String content) {
        HashMap<String, Object> map = new HashMap<String, Object>();
        // pingJia goes under score and content under evaluationContent.
        map.put("evaluationContent", content);
        map.put("taskId", repairId);
        map.put("currentUserId", masterId);
        map.put("score", pingJia);
        HttpCenter.getInstance().post(request_submit_acceptance_evaluation_url, map, xCallBack, request_submit_acceptance_evaluation_mark);
    }


    /**
     * 获取最近使用功能
     */
    public static void getMostUsedContent(HttpCenter.XCallBack xCallBack, String masterId) {
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("masterId", masterId);
        HttpCenter.getInstance().post(request_get_most_used_content_url, map, xCallBack, request_get_most_used_content_mark);
    }

    /**
     * 最近点击主页面
     */
    public static void getMainClickFunction(HttpCenter.XCallBack xCallBack, String functionId, String masterId) {
        HashMap<String, Object> map = new HashMap<String, Object>();
        // Sends functionId with masterId, under mark 104.
        map.put("masterId", masterId);
        map.put("functionId", functionId);
        HttpCenter.getInstance().post(request_get_select_click_function_url, map, xCallBack, request_get_select_click_function_mark);
    }

    /**
     * 获取设备详情
     */
    public static void getEquipDetail(HttpCenter.XCallBack xCallBack, String equipId) {
        HashMap<String, Object> map = new HashMap<String, Object>();
        // Its mark, 105, is declared just after this method.
        map.put("equipId", equipId);
        HttpCenter.getInstance().post(request_get_equip_details_url, map, xCallBack, request_get_equip_details_mark);
    }

    public static final int request_get_equip_details_mark = 105;

    /**
     * 员工查询工单备注
     */
    public static void getIntegralConfigQueryByParam(HttpCenter.XCallBack xCallBack, String content) {
        HashMap<String, Object> map = new HashMap<String, Object>();
        // content is sent as given.
        map.put("content", content);
        HttpCenter.getInstance().post(request_integral_config_query_by_param_url, map, xCallBack, request_integral_config_query_by_param_mark);
    }

    public static final int request_integral_config_query_by_param_mark = 106;

    /**
     * 查询公共区域工单
     */
    public static void getPublicAreaNewspaperReport(HttpCenter.XCallBack xCallBack, String tag) {
        HashMap<String, Object> map = new HashMap<String, Object>();
        // tag is sent as given.
        map.put("tag", tag);
        HttpCenter.getInstance().post(request_pubulic_area_work_order_class_url, map, xCallBack, request_public_area_work_order_class_mark);
    }

    public static final int request_public_area_work_order_class_mark = 107;

    /**
     * 获取所有待转交师傅列表(新)
     */
    public static void getAllMaster(HttpCenter.XCallBack xCallBack, int type, String communityId, int page) {
        // Sends type, communityId and page, with size fixed at 10.
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("type", type);
        map.put("communityId", communityId);
        map.put("page", page);
        map.put("size", 10);
        HttpCenter.getInstance().post(request_get_transfer_all_master_url, map, xCallBack, request_get_transfer_all_master);
    }

    /**
     * 工单转交
     */
    public static void transferOrder(HttpCenter.XCallBack xCallBack, Integer turnMasterId, String repairId, String worktaskTypeId,
                                     String turnDetail, String masterId, String typeTag) {
        // Posts to the turnRepair address in request_transfer_work_order_list but reports under
        // request_turn_handle_order_mark (20), the mark turnHandlerOrder passes. turnMasterId is
        // an Integer, so the map can hold null for it.
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("masterId", masterId);
        map.put("repairId", repairId);
        map.put("turnMasterId", turnMasterId);
        map.put("typeTag", typeTag);
        map.put("turnDetail", turnDetail);
        map.put("worktaskTypeId", worktaskTypeId);
        HttpCenter.getInstance().post(request_transfer_work_order_list, map, xCallBack, request_turn_handle_order_mark);
    }

    public static final int request_get_transfer_all_master = 108;

    /**
     * 请求小区团购信息
     */
    public static void getCommunityGroupProduct(HttpCenter.XCallBack xCallBack, String communityId) {
        // Passes the community id through getNoJsonParams.
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("communityId", communityId);
        HttpCenter.getInstance().getNoJsonParams(request_get_community_group_product_url, map, xCallBack, request_get_community_group_product_mark);
    }

    public static final int request_get_community_group_product_mark = 109;

    /**
     * 根据来源查询工单类型
     */
    public static void getWorktaskTypeBySource(HttpCenter.XCallBack xCallBack) {
        // Empty map; the reply comes back under mark 110.
        HashMap<String, Object> map = new HashMap<String, Object>();
        HttpCenter.getInstance().post(request_get_worktask_type_bysource_url, map, xCallBack, request_get_worktask_type_bysource);
    }

    public static final int request_get_worktask_type_bysource = 110;

    /**
     * 查询巡检计划
     */
    public static void getMyInspectionList(HttpCenter.XCallBack xCallBack, int page, String masterId) {
        HashMap<String, Object> map = new HashMap<String, Object>();
        // Sends size 10, masterId and page.
        map.put("size", 10);
        map.put("masterId", masterId);
        map.put("page", page);
        HttpCenter.getInstance().post(request_get_inspection_plan_url, map, xCallBack, request_get_inspection_plan_mark);
    }

    public static final int request_get_inspection_plan_mark = 111;

    /**
     * 查询小区巡检计划关联的巡检点
     */
    public static void queryPatrolPlanPoint(HttpCenter.XCallBack xCallBack, int page, int state, String id, String name) {
        HashMap<String, Object> map = new HashMap<String, Object>();
        // id goes under patrolPlanId and name under pointName; size is fixed at 10.
        map.put("patrolPlanId", id);
        map.put("page", page);
        map.put("state", state);
        map.put("pointName", name);
        map.put("size", 10);
        HttpCenter.getInstance().post(request_query_patrol_plan_point_url, map, xCallBack, request_query_patrol_plan_point_mark);
    }

    public static final int request_query_patrol_plan_point_mark = 112;

    /**
     * 根据小区巡检计划巡检点查询巡检点对象。
     */
    public static void queryPatrolPlanPointObject(HttpCenter.XCallBack xCallBack, int page, String patrolPlanId, String communityPointId) {
        HashMap<String, Object> map = new HashMap<String, Object>();
        // Fixed size 10 with the caller's page.
        map.put("patrolPlanId", patrolPlanId);
        map.put("communityPointId", communityPointId);
        map.put("page", page);
        map.put("size", 10);
        HttpCenter.getInstance().post(request_query_patrol_plan_point_object_url, map, xCallBack, request_query_patrol_plan_point_object_mark);
    }

    public static final int request_query_patrol_plan_point_object_mark = 113;

    /**
     * 设置巡检计划巡检点对象是否符合
     */
    public static void setPatrolPlanPointObjectQualified(HttpCenter.XCallBack xCallBack, JSONArray ids, String id, int isQualified, String masterId) {
        // One isQualified value applies to every id in the objectIds array.
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("isQualified", isQualified);  //是，否
        map.put("objectIds", ids);
        map.put("patrolPlanPointId", id);
        map.put("masterId", masterId);
        HttpCenter.getInstance().post(request_set_patrol_plan_point_object_qualified_url, map, xCallBack, request_set_patrol_plan_point_object_qualified);
    }

    public static final int request_set_patrol_plan_point_object_qualified = 114;


    /**
     * 巡检点扫码
     */
    public static void pointScanQRcode(HttpCenter.XCallBack xCallBack, String id, String id1, String masterId) {
        HashMap<String, Object> map = new HashMap<String, Object>();
        // id goes under patrolPlanPointId and id1 under encryptPointId.
        map.put("patrolPlanPointId", id);
        map.put("encryptPointId", id1);
        map.put("masterId", masterId);
        HttpCenter.getInstance().post(request_point_scan_qrcode_url, map, xCallBack, request_point_scan_qrcode_mark);
    }

    public static final int request_point_scan_qrcode_mark = 115;

    /**
     * 巡检计划中巡检点拍照
     */
    public static void pointTakePhoto(HttpCenter.XCallBack xCallBack, String id, JSONArray images, String masterId) {
        HashMap<String, Object> map = new HashMap<String, Object>();
        // images is added as a JSONArray.
        map.put("patrolPlanPointId", id);
        map.put("images", images);
        map.put("masterId", masterId);
        HttpCenter.getInstance().post(request_point_take_photo_url, map, xCallBack, request_point_take_photo_mark);
    }

    public static final int request_point_take_photo_mark = 116;

    /**
     * 查询巡检点照片
     */
    public static void queryPointPhoto(HttpCenter.XCallBack xCallBack, String id) {
        HashMap<String, Object> map = new HashMap<String, Object>();
        // Only the plan-point id is sent.
        map.put("patrolPlanPointId", id);
        HttpCenter.getInstance().post(request_query_point_photo_url, map, xCallBack, request_query_point_photo_mark);
    }

    public static final int request_query_point_photo_mark = 117;

    /**
     * 巡检计划中巡检点的图片删除
     */
    public static void deletePointPhoto(HttpCenter.XCallBack xCallBack, String id, String masterId, JSONArray ids) {
        HashMap<String, Object> map = new HashMap<String, Object>();
        // ids goes under objectIds.
        map.put("patrolPlanPointId", id);
        map.put("masterId", masterId);
        map.put("objectIds", ids);
        HttpCenter.getInstance().post(request_delete_point_photo_url, map, xCallBack, request_delete_point_photo_mark);
    }

    public static final int request_delete_point_photo_mark = 118;

    /**
     * 巡检点完成
     */
    public static void pointComplete(HttpCenter.XCallBack xCallBack, String id, String masterId, String id1) {
        HashMap<String, Object> map = new HashMap<String, Object>();
        // id is sent as the plan-point id and id1 as the plan id.
        map.put("patrolPlanPointId", id);
        map.put("masterId", masterId);
        map.put("patrolPlanId", id1);
        HttpCenter.getInstance().post(request_point_complete_url, map, xCallBack, request_point_complete_mark);
    }

    public static final int request_point_complete_mark = 119;

    /**
     * 查询巡检计划巡检点不合格的巡检点对象id
     */
    public static void queryNotQualifiedObjectId(HttpCenter.XCallBack xCallBack, String id, String id1, String id2, String masterId) {
        // id, id1 and id2 go to patrolPlanId, patrolPlanPointId and communityPointId, in that
        // order.
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("patrolPlanId", id);
        map.put("patrolPlanPointId", id1);
        map.put("communityPointId", id2);
        map.put("masterId", masterId);
        HttpCenter.getInstance().post(request_query_ont_qualified_object_id_url, map, xCallBack, request_query_not_qualified_object_id_mark);
    }

    public static final int request_query_not_qualified_object_id_mark = 120;

    /**
     * 查询公共区域点
     */
    public static void queryCommunityPoint(HttpCenter.XCallBack xCallBack, String communityId) {
        HashMap<String, Object> map = new HashMap<String, Object>();
        // Only communityId is sent.
        map.put("communityId", communityId);
        HttpCenter.getInstance().post(request_query_community_point_url, map, xCallBack, request_query_community_point_mark);
    }

    public static final int request_query_community_point_mark = 121;

    /**
     * 查询公共区域点对象
     */
    public static void queryCommunityPointObject(HttpCenter.XCallBack xCallBack, String id, int page) {
        HashMap<String, Object> map = new HashMap<String, Object>();
        // id goes under pointId; size is fixed at 10.
        map.put("pointId", id);
        map.put("page", page);
        map.put("size", 10);
        HttpCenter.getInstance().post(request_query_community_point_and_object_url, map, xCallBack, request_query_community_point_and_object_mark);
    }

    public static final int request_query_community_point_and_object_mark = 122;

    /**
     * 返厂上门扫码操作-点击下一步
     */
    public static void backHomeStartDeal(HttpCenter.XCallBack xCallBack, String masterId, String repairId,
                                         JSONArray path, String remark, int state) {
        // path goes under images and state under isNeedImgOrRemark.
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("masterId", masterId);
        map.put("repairId", repairId);
        map.put("images", path);
        map.put("remark", remark);
        map.put("isNeedImgOrRemark", state);
        HttpCenter.getInstance().post(request_back_home_start_deal_url, map, xCallBack, request_back_home_start_deal_mark);
    }

    public static final int request_back_home_start_deal_mark = 123;

    /**
     * 返厂上门扫码操作
     */
    public static void backHomeSubmit(HttpCenter.XCallBack xCallBack, String masterId, String repairId,
                                      JSONArray path, String remark, int state) {
        // Same five keys as backHomeStartDeal, sent to a different address with a different mark.
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("masterId", masterId);
        map.put("repairId", repairId);
        map.put("images", path);
        map.put("remark", remark);
        map.put("isNeedImgOrRemark", state);
        HttpCenter.getInstance().post(request_back_home_submit_url, map, xCallBack, request_back_home_submit_mark);
    }

    public static final int request_back_home_submit_mark = 124;

    /**
     * 巡检监督
     */
    public static void getMonitorMyOrderList(HttpCenter.XCallBack xCallBack, String communityId, String masterId, String state, int page, int size) {
        // state goes under dealState; page and size come from the caller.
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("communityId", communityId);
        map.put("masterId", masterId);
        map.put("dealState", state);
        map.put("page", page);
        map.put("size", size);
        HttpCenter.getInstance().post(request_get_monitor_task, map, xCallBack, request_get_monitor_task_mark);
    }

    public static final int request_get_monitor_task_mark = 125;
}
