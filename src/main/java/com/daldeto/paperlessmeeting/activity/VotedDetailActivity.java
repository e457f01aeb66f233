/*
 * Detail screen for one vote. onCreate reads the vote id plus the voted, anonymity, end and
 * signature extras, loads the vote info, and wires listener classes for casting, revoking, review,
 * veto, common phrases and viewing voters. Every request goes through RequestManager with a
 * callback that holds this activity and works on its package-visible views and fields. A socket
 * listener for change_end_vote is registered in onCreate and removed in onDestroy. setTheme sets
 * the dialog flag that onCreate uses to size the window.
 */
package com.daldeto.paperlessmeeting.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.daldeto.paperlessmeeting.R;
import com.daldeto.paperlessmeeting.SocketApplication;
import com.daldeto.paperlessmeeting.adapter.StringAdapter;
import com.daldeto.paperlessmeeting.b.ApiUrls;
import com.daldeto.paperlessmeeting.model.BaseModel;
import com.daldeto.paperlessmeeting.model.TitleValueEntity;
import com.daldeto.paperlessmeeting.model.VotePersonResult;
import com.daldeto.paperlessmeeting.model.VotedModel;
import com.daldeto.paperlessmeeting.view.ConfirmDialog;
import com.daldeto.paperlessmeeting.view.PieChart;
import com.normero.android.GlobalApplication;
import com.normero.android.config.store.PreferenceStore;
import com.normero.android.devlib.ui.activity.BaseActivity;
import com.normero.android.request.RequestManager;
import com.normero.android.util.ActivityStack;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import io.socket.client.Socket;
import io.socket.emitter.Emitter;

public class VotedDetailActivity extends BaseActivity {
	private LinearLayout backLayout;
	LinearLayout resultLayout, opinionLayout, buttonLayout;
	RelativeLayout chartContainer;
	private TextView countText, phrasesToggleText;
	TextView opinionText, myChoiceText, reviewText, vetoText,
			titleView, opposeCountText, agreeCountText, instructionsText, abstainCountText;
	View rateDivider, abstainRow;
	EditText opinionEdit;
	ListView phraseList;
	Button confirmButton,viewVotersButton,revokeButton;
	StringAdapter agreeAdapter, opposeAdapter, abstainAdapter;
	List<TitleValueEntity> resultItems;
	PieChart pieChart;
	RadioButton abstainRadio;
	RadioGroup powerGroup;
	/**
	 * results is sent as the "results" parameter by submitVote; voteId comes from the "id" extra.
	 */
	String results = "",voteId;
	/**
	 * Both are overwritten in onCreate: anonymous from "anonymity" (default true) and hasVoted
	 * from "hasVoted" (default false).
	 */
	boolean anonymous = true,hasVoted;
	private PreferenceStore userPrefs;
	private String meetingId;
	private ImageView avatarImage;
	ImageView signImage;
	private Bitmap signBitmap;
	/**
	 * Mirrors the "end" extra and stays true when that extra is absent.
	 */
	private boolean ended = true;
    List<String> tipList = new ArrayList<String>();
    String selectedValue = "";
    /**
     * This is a boxed Boolean that showResultDialog unboxes, so assigning null to it would throw
     * there.
     */
    Boolean hasAbstainOption = false;
    private  Socket socketEvents;
    /**
     * Set only in setTheme and read in onCreate to decide whether the window is resized.
     */
    private boolean isDialog = false;
    public SocketApplication socketApp;
    TextView selectionText;
    Boolean voteEnded = true;
    
    
    //获得数据源
    final void getData() {
		// Requires meetingId and userPrefs to be set, which onCreate does before calling this;
		// VotedDetailLoadCallback receives the VotedModel reply.
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("mtId", meetingId);
		params.put("loginKey", userPrefs.getString("loginKey", ""));
		params.put("voteId", voteId);
		RequestManager<VotedModel> repoRequest = new RequestManager<VotedModel>();
		repoRequest.setOnLoadCompleteListener(new VotedDetailLoadCallback(this));
		repoRequest.loadWithDialog(me, "",
				ApiUrls.voteInfoUrl, VotedModel.class, params);
	}
    
    /**
     * A type of 0 titles the dialog as a one-click review, 1 as a one-click veto, and any other
     * value leaves the title unset. The button labelled 是 carries the type to
     * VotedDetailOptionListener, and the 否 button goes to VotedDetailCancelListener.
     */
    public void showConfirmDialog(int type) {
		// The dialog is built on the top activity of the stack, so it appears over whichever
		// screen is in front.
		Activity activity = ActivityStack.getInstance().getTopActivity();
		ConfirmDialog.Builder builder = new ConfirmDialog.Builder(activity);
		if(type==0){
		builder.setTitle("是否确认，对该投票行使一键复议权？");;
		}else if(type==1){
			builder.setTitle("是否确认，对该投票行使一键否决权？");	
		}
		builder.setMessage("");
		builder.setNegativeButton("是", new VotedDetailOptionListener(this,type));
		builder.setPositiveButton("否", new VotedDetailCancelListener(this));
		builder.setCancelable(false);
		builder.create().show();
	}
	//投票提交
   void submitVote(String powerBtn){
	   // Sends results, the typed opinion and the powerBtn value along with the meeting and vote
	   // ids; VotedDetailRefreshCallback handles the reply.
	   HashMap<String, String> params = new HashMap<String, String>();
	   params.put("mtId", meetingId);
	   params.put("loginKey", userPrefs.getString("loginKey", ""));
	   params.put("voteId", voteId);
	   params.put("results", results);
       params.put("opinion", opinionEdit.getText().toString());
       params.put("powerBtn", powerBtn);
	   RequestManager<VotedModel> repoRequest = new RequestManager<VotedModel>();
	   repoRequest.setOnLoadCompleteListener(new VotedDetailRefreshCallback(this));
	   repoRequest.loadWithDialog(me, "",
				ApiUrls.voteSubmitUrl, VotedModel.class, params);
	}
    //单选button禁用和启用
    public  void disableRadios(RadioGroup vg){
    	// Every direct child of the group is disabled, including any that are not radio buttons.
    	for(int i =0; i < vg.getChildCount(); i++){
    	vg.getChildAt(i).setEnabled(false);
    	}
    	
    	}

    /**
     * Mirror of disableRadios: re-enables every direct child of the group.
     */
    public void enableRadios(RadioGroup vg){
	for(int i =0; i < vg.getChildCount(); i++){
	vg.getChildAt(i).setEnabled(true);
	}
        }
   
	//结果弹出框
   float agreeRate,opposeRate,abstainRate;
   /**
    * The three name lists are created once, and each opening of the result dialog hands the same
    * list objects to new adapters.
    */
   String agreeOptionId,opposeOptionId,abstainOptionId;
   ArrayList<String>agreeItems = new  ArrayList<String>();
   ArrayList<String>opposeItems = new  ArrayList<String>();
   ArrayList<String>abstainItems = new  ArrayList<String>();
   boolean rateVisible = false;
   /**
    * Opens the result dialog, fills its rate texts and three name grids from the fields above,
    * then requests the per-person results.
    */
   protected void showResultDialog() {		
		View	view = getLayoutInflater().inflate(R.layout.win_vote_result, null);
           AlertDialog dialog = new AlertDialog.Builder(me,R.style.Dialog).create();
				dialog.setView(view);
				dialog.show();
				dialog.setCanceledOnTouchOutside(true);
		Window window = dialog.getWindow();
	// All view lookups below go through the window whose content is set here.
	window.setContentView(R.layout.win_vote_result);
	ImageView closeImage = (ImageView) window.findViewById(R.id.close);
	GridView agreeGrid = (GridView) window.findViewById(R.id.agreenamelist);
	GridView opposeGrid = (GridView) window.findViewById(R.id.opposenamelist);
	GridView abstainGrid = (GridView) window.findViewById(R.id.abstainnamelist);
	TextView agreeRateText = (TextView) window.findViewById(R.id.agree_rate);
	TextView opposeRateText = (TextView) window.findViewById(R.id.oppose_rate);
	TextView abstainRateText = (TextView) window.findViewById(R.id.abstain_rate);
	// rateDivider is a field that is reassigned to the new dialog's divider each time the dialog
	// opens.
	rateDivider = window.findViewById(R.id.rate_div);
	// Rates are fractions; for example, 0.25 is multiplied by 100 and concatenated as a float, so
	// it shows as 25.0%.
	agreeRateText.setText(agreeRate*100+"%");
	opposeRateText.setText(opposeRate*100+"%");
	abstainRateText.setText(abstainRate*100+"%");
	
	//Ⅰ 初始化Adapter组件
	agreeAdapter = new StringAdapter(me);
	opposeAdapter = new StringAdapter(me);
	abstainAdapter = new StringAdapter(me);
	//Ⅱ 数据与Adapter进行绑定
	agreeAdapter.setItems(agreeItems);
	opposeAdapter.setItems(opposeItems);
	abstainAdapter.setItems(abstainItems);
	//Ⅲ 注册Adapter
	agreeGrid.setAdapter(agreeAdapter);
	opposeGrid.setAdapter(opposeAdapter);
	abstainGrid.setAdapter(abstainAdapter);
	// The divider stays visible only when the vote has an abstain option (hasAbstainOption).
	if(!hasAbstainOption){
		rateDivider.setVisibility(View.GONE);
	}
	// VotedDetailDismissListener holds this dialog, so the close image dismisses exactly this
	// instance.
	closeImage.setOnClickListener(new VotedDetailDismissListener(this,dialog));
	// The voter request is sent again every time the dialog opens.
	loadVoterResults();
}
   //投票结果
private void loadVoterResults() {
	// Only voteId and loginKey are sent; VotePersonResultListener handles the VotePersonResult
	// reply.
	HashMap<String, String> params = new HashMap<String, String>();
	params.put("voteId", voteId);
	params.put("loginKey", userPrefs.getString("loginKey", ""));
	RequestManager<VotePersonResult> repoRequest = new RequestManager<VotePersonResult>();
	repoRequest
			.setOnLoadCompleteListener(new VotePersonResultListener(this));
	repoRequest.loadWithDialog(me, "",
			ApiUrls.voteResultUrl, VotePersonResult.class,
			params);
	
	
}
//撤销按钮请求数据
final void revokeVote(){
	// Posts to ApiUrls.afreshVoteUrl with the meeting id, loginKey and vote id;
	// VotedDetailRevokeCallback handles the BaseModel reply.
	HashMap<String, String> params = new HashMap<String, String>();
	params.put("mtId", meetingId);
	params.put("loginKey", userPrefs.getString("loginKey", ""));
	params.put("voteId", voteId);
	RequestManager<BaseModel> repoRequest = new RequestManager<BaseModel>();
	repoRequest
			.setOnLoadCompleteListener(new VotedDetailRevokeCallback(this));
	repoRequest.loadWithDialog(me, "",
			ApiUrls.afreshVoteUrl,
			BaseModel.class, params);
}

@Override
public void onActivityResult(int requestCode, int resultCode, Intent data) {
	// Projection results are forwarded only while MeetHomeActivity is on the stack; any other
	// request code is ignored.
	Activity activity = ActivityStack.getInstance().findActivity(MeetHomeActivity.class);
	if(activity!=null){
		MeetHomeActivity home = (MeetHomeActivity) activity;
		if (requestCode == MeetHomeActivity.REQUEST_CODE_PROJECTION) {
			home.handleProjectionResult(requestCode, resultCode, data);
		}
	}
}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_vote_detail);
		
		// The window is shrunk to 80% of the screen in each direction; for example, 1920x1200
		// becomes 1536x960.
		if(isDialog){
			Display display = this.getWindowManager().getDefaultDisplay();  
            DisplayMetrics metrics = new DisplayMetrics();
            display.getMetrics(metrics);
            WindowManager.LayoutParams attrs = this.getWindow().getAttributes();  
            attrs.width = (int) (metrics.widthPixels*0.8);  
            attrs.height = (int) (metrics.heightPixels*0.8);  
            this.getWindow().setAttributes(attrs);
			
		}
		
		// userPrefs must be set here, before getData and the other requests read loginKey from it.
		userPrefs = ((GlobalApplication) getApplicationContext()).getStore();
		socketApp = (SocketApplication) this.getApplication();
		// The same socket is used for on here and off in onDestroy, each with the same
		// endVoteListener instance.
		socketEvents = socketApp.getSocket();
			
		//监听结束投票事件
		socketEvents.on("change_end_vote", endVoteListener);
		
		backLayout = (LinearLayout) findViewById(R.id.hide);
		countText = (TextView) findViewById(R.id.votecount);
		opinionText = (TextView) findViewById(R.id.staten);
		myChoiceText = (TextView) findViewById(R.id.tiname);
		resultLayout = (LinearLayout) findViewById(R.id.votegraphli);
		phrasesToggleText = (TextView) findViewById(R.id.sure);
		opinionEdit = (EditText) findViewById(R.id.pinion1);
		phraseList = (ListView) findViewById(R.id.optionlist);
		reviewText = (TextView) findViewById(R.id.agree);
		vetoText = (TextView) findViewById(R.id.oppose);
		titleView = (TextView) findViewById(android.support.coreui.R.id.title);
		instructionsText = (TextView) findViewById(R.id.vote_statu);
		chartContainer = (RelativeLayout) findViewById(R.id.downli);
		pieChart = (PieChart) findViewById(R.id.graphView);
		agreeCountText = (TextView) findViewById(R.id.personcount);
		opposeCountText = (TextView) findViewById(R.id.timetext);
		abstainCountText = (TextView) findViewById(R.id.tv_abstention);
		abstainRow = findViewById(R.id.empty);
		opinionLayout = (LinearLayout) findViewById(R.id.yulancast);
		powerGroup =  (RadioGroup) findViewById(R.id.one_param);
		abstainRadio = (RadioButton) findViewById(R.id.optionFive);
		avatarImage = (ImageView) findViewById(R.id.avatar);
		selectionText = (TextView) findViewById(R.id.nameText);
		confirmButton = (Button) findViewById(R.id.abandon);
		buttonLayout = (LinearLayout) findViewById(R.id.dobutton);
		viewVotersButton = (Button) findViewById(R.id.noaffirm);
		revokeButton = (Button) findViewById(R.id.divide);
		signImage = (ImageView)findViewById(R.id.imageView1);
		
		// 获取上一个页面传递过来的值
		hasVoted = getIntent().getBooleanExtra("hasVoted", false);
		// Missing extras fall back to true for both anonymity and end.
		anonymous = getIntent().getBooleanExtra("anonymity", true);
		ended = getIntent().getBooleanExtra("end", true);
		voteId = getIntent().getStringExtra("id");
		// meetingId comes from the stored mtId, not from the intent.
		meetingId = userPrefs.getString("mtId","");
		//产生数据源
		getData();
		//接收指定管理员签名
		String base64 = getIntent().getStringExtra("sign");
		// An empty sign string leaves signImage unchanged; otherwise the Base64 text is decoded
		// into a bitmap and shown.
		if(!base64.isEmpty()){
			byte[] buffer = Base64.decode(base64, Base64.DEFAULT);
	    	signBitmap = BitmapFactory.decodeByteArray(buffer, 0, buffer.length);
	    	signImage.setImageBitmap(signBitmap);
		}
		
		//单选按钮事件监听
		 powerGroup.setOnCheckedChangeListener(new VoteOptionCheckedListener(this));
		 //确认按钮投票事件
		 confirmButton.setOnClickListener(new VotedDetailSubmitListener2(this));
		 //返回按钮事件
		 backLayout.setOnClickListener(new VotedDetailBackListener(this));
		 //查看投票人员按钮事件监听
		 viewVotersButton.setOnClickListener(new VotedDetailClickListener(this));
		 //撤销重投按钮事件监听
		 revokeButton.setOnClickListener(new VotedDetailClickListener2(this));
		 //常用语按钮监听事件
			phrasesToggleText.setOnClickListener(new VotedDetailToggleListener(this));
		//为常用语列表加点击监听事件
			phraseList.setOnItemClickListener(new DetailItemClickListener(this));
		//否决按钮事件监听
			vetoText.setOnClickListener(new SubmitOpinionListener(this));
		//复议按钮事件监听
			reviewText.setOnClickListener(new VotedDetailSubmitListener(this));
	}
	
	 @Override
 	protected void onDestroy() {
 		super.onDestroy();
 		// Removes the listener added in onCreate so the shared socket stops calling into this
 		// destroyed activity.
 		socketEvents.off("change_end_vote", endVoteListener);
 	}
	 
		/**
		 * This is a field initialiser, so the listener exists before onCreate registers it and
		 * stays the same instance for off.
		 */
		public Emitter.Listener endVoteListener = new VotedDetailSocketListener(this);
	@Override
    public void setTheme(int resid) {
    	// isDialog can only change from false to true. The theme is chosen from it (CustomDialog
    	// or MaterialTheme), and the resid argument is not used.
    	if(this.getIntent().getBooleanExtra("isDialog", false)){
    		isDialog = true;
    	}
    	super.setTheme(isDialog?R.style.CustomDialog:R.style.MaterialTheme);
    }
}
