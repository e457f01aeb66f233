/*
 * Holds every server endpoint as a public static String. Each one is built once at class load from
 * host, a port and a path, and most REST endpoints extend baseApiUrl. Because the strings are
 * concatenated during initialisation, assigning host later leaves the others unchanged.
 * replaceInUrls retargets them instead, rewriting the text of every public field by reflection.
 * Callers read the fields directly, so any later read anywhere sees the rewrite.
 */
package com.daldeto.paperlessmeeting.b;

import java.lang.reflect.Field;

/**
 * 远端Api
 */
public class ApiUrls {
	
	/**
	 * This host text is copied into each URL below during static initialisation, so changing this
	 * field afterwards does not change them.
	 */
	public static String host = "203.0.113.10";		//Host
	/**
	 * Base for the REST endpoints: host on port 8888 plus the pad/mmt path. Every field built from
	 * it carries the host text, which is what lets replaceInUrls rewrite them all.
	 */
	public static String baseApiUrl = "http://" + host + ":8888/pad/mmt";
	/**
	 * Socket server address on port 8071, separate from the REST port, ending with a slash.
	 */
	public static String socketServerUrl = "http://" + host + ":8071/";
	/**
	 * RTMP address with no port, so the protocol's default applies; it ends with the live/ path
	 * and a slash.
	 */
	public static String rtmpUrl = "rtmp://" + host + "/live/";
	/**
	 * Pad registration sits outside baseApiUrl, under im/license on port 8888, so it is built from
	 * host directly.
	 */
	public static String registerPadUrl = "http://" + host + ":8888/im/license/registerPad";
	/**
	 * Projection endpoint built from host rather than baseApiUrl. projectionInfoWebUrl and
	 * projectionShowMediaUrl below extend this same path but repeat the prefix instead of reusing
	 * this field.
	 */
	public static String projectionUrl = "http://" + host + ":8888/wzh/admin/pad/projection";
	/**
	 * 启动页图片
	 */
	public static String splashScreenUrl = baseApiUrl + "/login/splashScreenImg";
	/**
	 * 功能是否可用
	 */
	public static String featureUrl = baseApiUrl + "/login/feature";
	/**
	 * 获取最新版APK信息
	 */
	public static String lastVersionUrl = baseApiUrl + "/update/getLastVersion";
	/**
	 * 会场座位配置
	 */
	public static String roomSeatConfigUrl = baseApiUrl + "/room/mtRoomSeatConfig";
	/**
	 * The O and T meeting pattern endpoints differ only in their last path segment.
	 */
	public static String meetPatternOUrl = baseApiUrl + "/login/meetPatternO";
	public static String meetPatternTUrl = baseApiUrl + "/login/meetPatternT";
	/**
	 * 获取可参会员列表
	 */
	public static String mtStaffsUrl = baseApiUrl + "/login/getMtStaffs";
	/**
	 * 登录
	 */
	public static String loginUrl = baseApiUrl + "/login/loginm";
	/**
	 * 签到界面展示内容
	 */
	public static String signFrontInfoUrl = baseApiUrl + "/mtSign/signFrontInfo";
	/**
	 * 签到
	 */
	public static String mtSignUrl = baseApiUrl + "/mtSign/mtSign";
	/**
	 * The Yc endpoints sit under mtSign, next to the sign-in URLs.
	 */
	public static String meetPatternYcUrl = baseApiUrl + "/mtSign/meetPatternYc";
	public static String agendaStaffSignYcUrl = baseApiUrl + "/mtSign/agendaStaffSignYc";
	/**
	 * Resolves to the same path as agendaStaffSignYcUrl, so both names reach one endpoint.
	 */
	public static String agendaStaffSignUrl = baseApiUrl + "/mtSign/agendaStaffSignYc";
	/**
	 * 签到
	 */
	public static String signSingleUrl = baseApiUrl + "/mtSign/signSingle";
	/**
	 * 会议的详细信息
	 */
	public static String mtDetailUrl = baseApiUrl + "/mtInfo/mtDetail";
	/**
	 * 聊天室成员
	 */
	public static String chatRoomUsersUrl = baseApiUrl + "/chat/getChatRoomUsers";
	/**
	 * 聊天室详情
	 */
	public static String chatDetailUrl = baseApiUrl + "/chat/getChatDetail";
	/**
	 * 聊天室发消息
	 */
	public static String sendChatMsgUrl = baseApiUrl + "/chat/sendChatMsg";
	/**
	 * 人员呼叫
	 */
	public static String callListUrl = baseApiUrl + "/mtSec/callList";
	/**呼叫*/
	public static String callUrl = baseApiUrl + "/mtSec/call";
	/**
	 * 获取投票
	 */
	public static String voteListUrl = baseApiUrl + "/vote/list";
	/**
	 * 查看投票
	 */
	public static String voteInfoUrl = baseApiUrl + "/vote/voteInfo";
	/**
	 * 提交投票
	 */
	public static String voteSubmitUrl = baseApiUrl + "/vote/submit";
	/**
	 * 绑定手写签名
	 */
	public static String saveHandleSignUrl = baseApiUrl + "/staff/saveHandleSign";
	/**
	 * 获取绑定过手写签名
	 */
	public static String getHandleSignUrl = baseApiUrl + "/staff/getHandleSign";
	/**
	 * 重新投票
	 */
	public static String afreshVoteUrl = baseApiUrl + "/vote/afreshVote";
	/**
	 * 查看投票结果
	 */
	public static String voteResultUrl = baseApiUrl + "/vote/voteResult";
	/**
	 * 投票结果管理列表
	 */
	public static String voteResultManageListUrl = baseApiUrl + "/vote/voteResultManageList";
	/**
	 * 删除投票结果
	 */
	public static String voteResultDeleteUrl = baseApiUrl + "/vote/voteResultDelete";
	/**
	 * 获取会议文件
	 */
	public static String mtFilesUrl = baseApiUrl + "/mtFiles/mtFiles";
	/**
	 * 文件下载
	 */
	public static String getFileUrl = baseApiUrl + "/mtFiles/getFile";
	/**
	 * 个人文件上传
	 */
	public static String uploadPersonMtFileUrl = baseApiUrl + "/mtFiles/uploadPersonMtFile";
	/**
	 * 分发文件
	 */
	public static String distributionSlipUrl = baseApiUrl + "/mtFiles/distributionslip";
	/**
	 * 发送文件
	 */
	public static String distributionSlipSendUrl = baseApiUrl + "/mtFiles/distributionslipSend";
	/**
	 * 下载邮件箱内文件
	 */
	public static String downloadMailBoxUrl = baseApiUrl + "/mtFiles/downloadMailBox";
	/**
	 * 个人笔记列表
	 */
	public static String noteUrl = baseApiUrl + "/staff/note";
	/**
	 * 下载个人笔记
	 */
	public static String downloadPersonalNoteUrl = baseApiUrl + "/staff/downloadPersonalNote";
	/**
	 * 批注提交
	 */
	public static String noteSubmitUrl = baseApiUrl + "/staff/noteSubmit";
	public static String socketHickyUrl = baseApiUrl + "/mtInfo/socketHicky";
	/**
	 * 获取会议签到情况
	 */
	public static String mtSignedUrl = baseApiUrl + "/mtSign/mtSigned";
	/**
	 * 获得特定会议关联的议程列表
	 */
	public static String agendaFileListUrl = baseApiUrl + "/agendaFile/list";
	/**
	 * 改变议程状态
	 */
	public static String changeAgendaStateUrl = baseApiUrl + "/agendaFile/changeState";
	/**
	 * 议程附件列表
	 */
	public static String agendaAccessoryListUrl = baseApiUrl + "/agendaFile/accessoryList";
	/**
	 * 改变会议类型
	 */
	public static String changeMtTypeUrl = baseApiUrl + "/mtInfo/changeMtType";
	/**
	 * 更新议程
	 */
	public static String updateAgendaUrl = baseApiUrl + "/agendaFile/updateAgenda";
	/**
	 * 下一个议程
	 */
	public static String sendNextAgendaInfoUrl = baseApiUrl + "/agendaFile/sendNextAgendaInfo";
	/**
	 * 议程排序
	 */
	public static String updateAgendaSortUrl = baseApiUrl + "/agendaFile/updateSort";
	/**
	 * 添加通知
	 */
	public static String addMsgUrl = baseApiUrl + "/mtMsg/addMsg";
	/**
	 * 通知列表——主持人获取通知列表
	 */
	public static String msgListHostUrl = baseApiUrl + "/mtMsg/msgListHost";
	/**
	 * 改变投票结束状态
	 */
	public static String changeVoteEndUrl = baseApiUrl + "/vote/changeEnd";
	/**
	 * 显示投票结果
	 */
	public static String showVoteResultUrl = baseApiUrl + "/vote/showResult";
	/**
	 * 改变投票类型
	 */
	public static String changeVoteTypeUrl = baseApiUrl + "/vote/changeType";
	/**
	 * 发起投票
	 */
	public static String addVoteUrl = baseApiUrl + "/vote/addVote";
	/**
	 * 查询大屏播放申请
	 */
	public static String queryScreenApplyUrl = baseApiUrl + "/screen/queryScreenApply";
	/**
	 * 视频面板可用状态
	 */
	public static String mtScreenRoleUrl = baseApiUrl + "/mtInfo/mtScreenRole";
	/**
	 * 关闭/开启跟随模式
	 */
	public static String followScreenUrl = baseApiUrl + "/mtInfo/followScreen";
	/**
	 * 投影面板使用权状态是否有投影权限
	 */
	public static String mtProjectionRoleUrl = baseApiUrl + "/mtInfo/mtProjectionRole";
	/**
	 * 强制关闭视频播放
	 */
	public static String hostForceScreenEndUrl = baseApiUrl + "/screen/hostForceScreenEnd";
	/**
	 * 强制播放视频
	 */
	public static String hostForceScreenUrl = baseApiUrl + "/screen/hostForceScreen";
	/**
	 * 强制结束投屏
	 */
	public static String hostForceProjectionEndUrl = baseApiUrl + "/screen/hostForceProjectionEnd";
	/**
	 * 强制投屏
	 */
	public static String hostForceProjectionUrl = baseApiUrl + "/screen/hostForceProjection";
	/**
	 * 获取扩展媒体列表
	 */
	public static String listExtraMediasUrl = baseApiUrl + "/mtInfo/listExtraMedias";
	/**
	 * 同步播放扩展媒体
	 */
	public static String playExtraMediaScreenUrl = baseApiUrl + "/mtInfo/playExtraMediaScreen";
	/**
	 * 取消同步播放扩展媒体
	 */
	public static String exitExtraMediaScreenUrl = baseApiUrl + "/mtInfo/exitExtraMediaScreen";
	/**
	 * 同步播放
	 */
	public static String syncScreenUrl = baseApiUrl + "/mtInfo/syncScreen";
	/**
	 * 退出播放页
	 */
	public static String exitPlayerUrl = baseApiUrl + "/mtInfo/exitPlayer";
	/**
	 * 切换
	 */
	public static String uiSwitchUrl = baseApiUrl + "/mtInfo/uiSwitch";
	/**
	 * 投影信息
	 */
	public static String projectionInfoWebUrl = "http://" + host + ":8888/wzh/admin/pad/projection/infoWeb";
	/**
	 * 投影媒体信息
	 */
	public static String projectionShowMediaUrl = "http://" + host + ":8888/wzh/admin/pad/projection/showMedia";
	/**
	 * 我的会议
	 */
	public static String myMtsUrl = baseApiUrl + "/mtInfo/myMts";
	/**
	 * 历史会议
	 */
	public static String hisMtsUrl = baseApiUrl + "/mtInfo/hisMts";
	/**
	 * 获取签报列表
	 */
	public static String mtSummaryUrl = baseApiUrl + "/mtSummary/ms";
	/**
	 * 下载签报文件
	 */
	public static String mtSummaryFileUrl = baseApiUrl + "/mtSummary/getFile";
	/**
	 * 签报确认
	 */
	public static String mtSummaryConfirmUrl = baseApiUrl + "/mtSummary/confirm";
	/**
	 * 获取会议所有文件
	 */
	public static String allFilesUrl = baseApiUrl + "/mtInfo/allFiles";
	/**
	 * 会议通知详情
	 */
	public static String mtMsgDetailUrl = baseApiUrl + "/mtMsg/detail";
	/**
	 * 会议人员通知列表
	 */
	public static String mtMsgUrl = baseApiUrl + "/mtMsg/mtMsg";
	/**
	 * 会议推送通知列表
	 */
	public static String mtMsgNoticeUrl = baseApiUrl + "/mtMsg/mtMsgNotice";
	/**
	 * 参会上报
	 */
	public static String mtMsgAttendUrl = baseApiUrl + "/mtMsg/attend";
	/**
	 * 缺席上报
	 */
	public static String mtMsgNoAttendUrl = baseApiUrl + "/mtMsg/noAttend";
	/**
	 * 会议数量统计
	 */
	public static String mtCountUrl = baseApiUrl + "/mtInfo/mtCount";
	/**
	 * 登出
	 */
	public static String logoutUrl = baseApiUrl + "/login/loginOut";
	/**
	 * 修改密码
	 */
	public static String modifyPwdUrl = baseApiUrl + "/login/modifyPwd";
	/**
	 * 会议状态
	 */
	public static String meetingStatusUrl = baseApiUrl + "/mtInfo/meetingStatus";
	/**
	 * 评价列表
	 */
	public static String evaluateListUrl = baseApiUrl + "/mtEvaluate/list";
	/**
	 * 评价详情
	 */
	public static String evaluateUrl = baseApiUrl + "/mtEvaluate/evaluate";
	/**
	 * 评价提交
	 */
	public static String evaluateSubmitUrl = baseApiUrl + "/mtEvaluate/submit";
	/**
	 * 备选秘书
	 */
	public static String hostSecretaryListUrl = baseApiUrl + "/mtSec/hostSecretaryList";
	/**
	 * 备选秘书回复
	 */
	public static String hostSecretaryResponseUrl = baseApiUrl + "/mtSec/hostSecretaryResponse";
	/**
	 * 获取评分
	 */
	public static String scoreListUrl = baseApiUrl + "/mtScore/scoreList";
	/**
	 * 保存评分
	 */
	public static String saveOptionsScoreUrl = baseApiUrl + "/mtScore/saveOptionsScore";
	
	/**
	 * 更换IP地址
	 */
	public static void replaceInUrls(ApiUrls apiUrl, String srcStr, String ipStr) {
		// getFields returns only public fields, including the statics here. Every field of this
		// class is a public String, so each one is rewritten, host included.
		Field fs[] = ApiUrls.class.getFields();
		// One try wraps the whole loop: the first field that fails stops the rest, which keep
		// their old text, and the error is only printed.
		try {
			for (Field field : fs) {
				field.setAccessible(true);
				// For a static field the instance argument is ignored, so apiUrl may be null. A
				// field holding null would throw here and end the loop.
				String mapStr = field.get(apiUrl).toString();
				// String.replace swaps every literal occurrence, not only the host part. For
				// example, replacing oldHost with newHost in baseApiUrl keeps the scheme, port and
				// path and changes only the host text. A srcStr that also appears in a path would
				// alter that path too.
				mapStr = mapStr.replace(srcStr, ipStr);
				// Each field is rewritten from its own current text, so the order that getFields
				// returns does not matter. A second run with the same arguments changes nothing
				// unless ipStr contains srcStr.
				field.set(apiUrl, mapStr);
			}
		} catch (Exception e) {
			// Both reflection failures and runtime exceptions from any field end up here.
			e.printStackTrace();
		}
	}
}
