/*
 * Runs the live claw-style play screen. It loads room details through the presenter, plays two
 * preview streams and a third stream for the current player's camera, and lets a logged-in user
 * start a timed game and steer it by holding direction buttons. A 500 ms poll chain (onLoop, then
 * refreshRoom, then PlayRefreshRoom, which re-arms onLoop) keeps avatars, scrolling barrage
 * messages, the start and grab buttons and game results up to date. The PlayContract view
 * callbacks (startGame, onTick, onTimerFinish, PlayGameOver) change the layout and the shared
 * flags gameState, gameConduct, winner and isCaught. Lifecycle methods stop the poll and the music
 * on pause, start them again on resume, and release players, pusher, barrage and sound effects on
 * destroy.
 */
package com.elrolio.chaomeng.ui;

import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.github.mzule.activityrouter.annotation.Router;
import com.elrolio.chaomeng.AppApplication;
import com.elrolio.chaomeng.R;
import com.elrolio.chaomeng.contract.PlayContract;
import com.elrolio.chaomeng.entity.PlayerRecordEntity;
import com.elrolio.chaomeng.entity.RoomDetailsEntity;
import com.elrolio.chaomeng.entity.UserEntity;
import com.elrolio.chaomeng.presenter.PlayPresenter;
import com.elrolio.chaomeng.ui.adapter.PlayerRecordAdapter;
import com.elrolio.chaomeng.ui.dialog.AngleDialog;
import com.elrolio.chaomeng.ui.dialog.CountDownDialog;
import com.elrolio.chaomeng.ui.dialog.Popup;
import com.elrolio.chaomeng.ui.widget.CircleImageView;
import com.elrolio.chaomeng.ui.widget.RoundImageView;
import com.elrolio.common.base.BaseActivity;
import com.elrolio.common.notification.Notification;
import com.elrolio.common.utils.CommonUtils;
import com.elrolio.common.utils.ImageSetting;
import com.elrolio.common.utils.LogUtils;
import com.elrolio.common.xlistview.GrabListView;
import com.tencent.rtmp.ITXLivePlayListener;
import com.tencent.rtmp.ITXLivePushListener;
import com.tencent.rtmp.TXLiveConstants;
import com.tencent.rtmp.TXLivePlayConfig;
import com.tencent.rtmp.TXLivePlayer;
import com.tencent.rtmp.TXLivePushConfig;
import com.tencent.rtmp.TXLivePusher;
import com.tencent.rtmp.ui.TXCloudVideoView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import master.flame.danmaku.controller.DrawHandler;
import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.DanmakuTimer;
import master.flame.danmaku.danmaku.model.IDanmakus;
import master.flame.danmaku.danmaku.model.IDisplayer;
import master.flame.danmaku.danmaku.model.android.AndroidDisplayer;
import master.flame.danmaku.danmaku.model.android.DanmakuContext;
import master.flame.danmaku.danmaku.model.android.Danmakus;
import master.flame.danmaku.danmaku.model.android.ViewCacheStuffer;
import master.flame.danmaku.danmaku.parser.BaseDanmakuParser;
import master.flame.danmaku.ui.widget.DanmakuView;

/**
 * 游戏界面
 */
@Router("http://auction.com/play/:roomid")
public class PlayAct extends BaseActivity implements PlayContract.View, View.OnTouchListener, View.OnClickListener {

    /**
     * Inline countdown prompt. It is shown at once when a game is resumed, otherwise from the 29''
     * tick on, and onLayoutSetting hides it again.
     */
    @BindView(R.id.prompt_rl)
    RelativeLayout promptRl;
    @BindView(R.id.prompt_time)
    TextView promptTime;
    /**
     * Status text for the current game. startGame sets it to a start message and the poll sets it
     * to the wait-result string while winner is "3".
     */
    @BindView(R.id.caught_prompt)
    TextView caughtPrompt;
    /**
     * Holds one scrolling item per entry of each poll's barrageList. Tapping a preview hides it
     * together with the people count.
     */
    @BindView(R.id.barrage)
    DanmakuView barrage;//弹幕
    @BindView(R.id.layout)
    RelativeLayout layout;
    @BindView(R.id.lv_play_record)
    GrabListView lvPlayRecord;
    /**
     * Both previews are stretched to the full display height in setView. Only one of them is
     * visible at a time, and switch_img swaps them.
     */
    @BindView(R.id.vv_play_play_one)
    TXCloudVideoView vvPlayPlayOne;
    @BindView(R.id.vv_play_play_two)
    TXCloudVideoView vvPlayPlayTwo;
    /**
     * Grab button. It goes through onClick instead of onTouch, and it is locked with the grab_one
     * image while the poll reports winner "3".
     */
    @BindView(R.id.go)
    ImageView go;
    /**
     * The four direction buttons use onTouch rather than a click listener, so that press and
     * release can start and stop the presenter's heartbeat.
     */
    @BindView(R.id.left)
    ImageView left;
    @BindView(R.id.right)
    ImageView right;
    @BindView(R.id.front)
    ImageView front;
    @BindView(R.id.after)
    ImageView after;
    /**
     * During a game onScroll(true) locks this ScrollView, and onGameData stops it from stealing a
     * held direction button's touch stream.
     */
    @BindView(R.id.play_sv)
    ScrollView playSv;
    /**
     * The direction and grab controls. They are visible only between startGame and
     * onLayoutSetting.
     */
    @BindView(R.id.controller)
    RelativeLayout controller;
    @BindView(R.id.switch_img)
    ImageView switchImg;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.prop_img)
    ImageView propImg;
    @BindView(R.id.iv_doll)
    ImageView ivDoll;
    @BindView(R.id.count_down)
    TextView countDown;
    /**
     * Shared by the local pusher's camera preview during your own game and by mLivePlayerUser for
     * another player's stream. It is sized to 65% of the display height.
     */
    @BindView(R.id.vv_play_camera)
    TXCloudVideoView vvPlayCamera;
    /**
     * Starts unclickable in setView. The poll enables it only when the room is not playing and the
     * loading bar is already gone.
     */
    @BindView(R.id.iv_play_start)
    ImageView ivPlayStart;
    @BindView(R.id.ll_play_player_container)
    LinearLayout mll_player_container;//机主信息容器
    @BindView(R.id.iv_play_icon) //机主头像
            RoundImageView miv_play_icon;
    @BindView(R.id.tv_play_player_name)//机主昵称
            TextView mtv_player_name;
    /**
     * mPlayListener hides this bar at the first I-frame or at play begin of either preview. Until
     * then the poll never enables the start button.
     */
    @BindView(R.id.pb_play_video_loading)
    ProgressBar pbPlayVideoLoading;
    @BindView(R.id.ll_play_bottom)
    LinearLayout mll_play_bottom;//底部容器
    @BindView(R.id.rl_play_record_container)
    RelativeLayout mrl_record_container;//游戏记录容器
    @BindView(R.id.tv_play_need_coins)
    TextView tvPlayNeedCoins;//需要的金币数
    @BindView(R.id.tv_play_coins) //金币数
            TextView tvPlayCoins;
    @BindView(R.id.tv_play_players)
    TextView mtv_players;
    @BindView(R.id.iv_actionbar_right)
    ImageView ivActionbarRight;
    @BindView(R.id.iv_actionbar_left) /*标题左侧按钮*/
    ImageView ivActionbarLeft;
    @BindView(R.id.iv_play_player1) /*玩家列表*/
    ImageView miv_player1;
    @BindView(R.id.iv_play_player2) /*玩家列表*/
    ImageView miv_player2;
    @BindView(R.id.iv_play_player3) /*玩家列表*/
    ImageView miv_player3;
    @BindView(R.id.iv_play_player_more) /*玩家列表*/
    ImageView miv_player_more;
    @BindView(R.id.rl_play_player1) /*玩家列表*/
    RelativeLayout rlPlayPlayer1;
    @BindView(R.id.rl_play_player2) /*玩家列表*/
    RelativeLayout rlPlayPlayer2;
    @BindView(R.id.rl_play_player3) /*玩家列表*/
    RelativeLayout rlPlayPlayer3;
    /**
     * Bottom bar with price and start button. startGame hides it and onLayoutSetting shows it
     * again.
     */
    @BindView(R.id.rl_play_bottom)
    LinearLayout rlPlayBottom;
    @BindView(R.id.iv_vip1)
    ImageView ivVIP1;
    @BindView(R.id.iv_vip2)
    ImageView ivVIP2;
    @BindView(R.id.iv_vip3)
    ImageView ivVIP3;
    @BindView(R.id.iv_play_msg)
    ImageView ivPlayMsg;
    @BindView(R.id.iv_play_recharge)
    ImageView ivPlayRecharge;
    /**
     * People-count overlay. Its visibility decides which way the preview tap toggles the overlays.
     */
    @BindView(R.id.rl_people_number)
    RelativeLayout rl_people_number;
    /**
     * Created at field initialisation with this view. setView also hands it the activity as
     * context before any request is made.
     */
    private PlayPresenter mPresenter = new PlayPresenter(this);
    /**
     * The same list instance is given to mRecordAdapter. setRoomDetails refills it in place, so
     * the adapter only needs notifyDataSetChanged.
     */
    private ArrayList<PlayerRecordEntity> mRecordList = new ArrayList<>();//游戏记录
    private PlayerRecordAdapter mRecordAdapter;//游戏记录Adapter
    /**
     * mLivePlayerTwo plays video_url_1 into vvPlayPlayTwo, mLivePlayerOne plays video_url_2 into
     * vvPlayPlayOne, and mLivePlayerUser plays another player's camera into vvPlayCamera.
     */
    private TXLivePlayer mLivePlayerTwo;// 直播播放器
    private TXLivePlayer mLivePlayerOne;// 直播播放器
    private TXLivePlayer mLivePlayerUser;// 直播播放器
    /**
     * Built in setView. Both addDanmaku methods use its factory, so they must not run before
     * setView.
     */
    private DanmakuContext danmakuContext;
    /**
     * Returns an empty Danmakus, so the barrage starts with no preloaded items and everything
     * shown is added at run time.
     */
    private BaseDanmakuParser parser = new BaseDanmakuParser() {//弹幕解析类，没什么用，但是不能没有
        @Override
        protected IDanmakus parse() {
            return new Danmakus();
        }
    };
    private double price; /*消耗游戏币*/
    /**
     * Created lazily on the first startGame that has a camera_url, then reused for later games. It
     * stays null if no game ever pushed.
     */
    private TXLivePusher mLivePusher;
    private TXLivePushConfig mLivePushConfig;
    /**
     * Starts true because vvPlayPlayOne is hidden one second after its stream starts, which leaves
     * vvPlayPlayTwo as the visible preview.
     */
    private boolean isPlayTwoShown = true;
    /**
     * Empty until startGame replaces them with the room's direction1 and direction2 lists. onTouch
     * reads indexes 0 to 3 from them.
     */
    private ArrayList<String> mDirectionOne = new ArrayList<>();
    private ArrayList<String> mDirectionTwo = new ArrayList<>();
    /**
     * Bound to the main looper, so the poll and the presenter calls it makes start on the UI
     * thread.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    /**
     * One poll request. Any exception is printed, and the next request is scheduled by
     * PlayRefreshRoom through onLoop, not here.
     */
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            try {
                mPresenter.refreshRoom(roomid);//定时请求
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };
    /**
     * Static, so it keeps the last room's id across instances. It is replaced only when the
     * launching intent carries a "roomid" extra.
     */
    static public String roomid = "";//房间ID
    /**
     * Both are written on ACTION_DOWN in onGameData. They are public static, so other code can
     * read the held direction without a reference to this activity.
     */
    public static String currentDirection = "";//当前方向指令
    public static String controlTime = "";//操作时间
    /**
     * Background music. onPause stops, releases and nulls it, and onResume builds a new one when
     * music is enabled and musicUrl is known.
     */
    private MediaPlayer mediaPlayer = new MediaPlayer();//背景音乐
    /**
     * Builds the five sound-effect players off the main thread. Until it finishes, those fields
     * are still null, and onStartMusic catches the resulting exception.
     */
    private Thread threadMusic;//初始化音效线程
    private MediaPlayer countDownMusic = null;//倒计时音乐音频
    private MediaPlayer successSoundMusic = null;//成功音乐音频
    private MediaPlayer operationSoundMusic = null;//按钮的音乐音频
    private MediaPlayer failSoundMusic = null;//失败了音乐音频
    private MediaPlayer waitSoundMusic = null;//等待游戏结果音频
    /**
     * True from startGame until PlayGameOver. While it is true the back key shows a toast instead
     * of finishing.
     */
    private boolean gameState = false;//游戏状态
    private String musicUrl = "";//音乐地址
    /**
     * Set false once a win or loss has been handled. A later timer finish of type 2 or 3 then
     * calls setEndGame, which sets it true again.
     */
    private boolean gameConduct = true;//游戏进行状态
    /**
     * "3" marks a grab that was sent or a result the poll reports as pending. While it holds,
     * onTouch ignores the direction buttons. startGame clears it.
     */
    private String winner = "";//获胜部位
    /**
     * Set by the grab button. When the game timer finishes with type 1, it stops a second,
     * automatic grab from being sent.
     */
    private boolean isCaught = false;//已抓中
    private CountDownDialog countDownDialog;
    /**
     * Start-button guard against repeated taps. onResetGameState sets it true again after a
     * rejected start or when the poll reports winner "3".
     */
    private boolean isSingle = true;//多次点击
    /**
     * showFaces records whether the user left the overlays shown by tapping a preview.
     * showFacesHttp records whether the server reported a player to show. The player container is
     * made visible only when both allow it.
     */
    private boolean showFaces = true;
    private boolean showFacesHttp = false;
    /**
     * Push events are only logged, and network status is ignored.
     */
    private ITXLivePushListener mPushListener = new ITXLivePushListener() {
        @Override
        public void onPushEvent(int event, Bundle param) {
            String msg = param.getString("EVT_MSG");
            LogUtils.e("onPushEvent \uff1a" + event + " msg \uff1a" + msg);
        }

        @Override
        public void onNetStatus(Bundle status) {
        }
    };
    /**
     * Attached only to the two preview players in setListener. The first frame or play begin of
     * either one ends the loading state.
     */
    private ITXLivePlayListener mPlayListener = new ITXLivePlayListener() {
        @Override
        public void onPlayEvent(int event, Bundle param) {
            String msg = param.getString("EVT_MSG");
            LogUtils.e("onPlayEvent \uff1a" + event + " msg \uff1a" + msg);
            if (event == TXLiveConstants.PLAY_EVT_RCV_FIRST_I_FRAME ||
                    event == TXLiveConstants.PLAY_EVT_PLAY_BEGIN) {
                pbPlayVideoLoading.setVisibility(View.GONE);
            }
        }

        @Override
        public void onNetStatus(Bundle status) {

        }
    };
    /**
     * Only records whose playerbtn is 1 open VideoActivity, passing their clid under the key
     * "cid". Other rows do nothing.
     */
    private AdapterView.OnItemClickListener OnRecordClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            PlayerRecordEntity entity = (PlayerRecordEntity) parent.getAdapter().getItem(position);
            if (entity.playerbtn == 1) {
                Bundle bundle = new Bundle();
                bundle.putString("cid", entity.clid);
                startAct(VideoActivity.class, bundle);
            }
        }
    };

    @Override
    protected void initView() {
        // Set before setContentView so the window resizes, rather than pans, when the keyboard
        // opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);//防止键盘上移
        setContentView(R.layout.activity_play);
        // Fills every @BindView field. None of the bound views may be touched before this runs.
        ButterKnife.bind(this);
        setImmersionStatus(R.id.layout);
    }

    @Override
    protected void setView() {
        // The guide dialog shows only while the "angle" key is empty. The key is then set to
        // "true" unconditionally, so the guide appears once per install state.
        if (TextUtils.isEmpty(AppApplication.get("angle", null))) {
            //加载引导弹窗
            angleDialog = new AngleDialog(this);
            angleDialog.showDialog();
        }
        AppApplication.set("angle", "true");
        // Direction buttons go to onTouch for press and release, while the grab button goes to
        // onClick.
        left.setOnTouchListener(this);
        front.setOnTouchListener(this);
        after.setOnTouchListener(this);
        right.setOnTouchListener(this);
        go.setOnClickListener(this);
        miv_play_icon.setRadian(false, false, false, true);//设置玩家头像圆角
        mPresenter.setContext(this);//对手游戏
        // The custom loading animation is applied only above API 22. Older devices keep the
        // default indeterminate drawable.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
            pbPlayVideoLoading.setIndeterminateDrawable(ContextCompat.getDrawable(this, R.drawable.anim_video_loading6));
        }
        setActivityName(PlayAct.class.getSimpleName());
        ivActionbarLeft.setImageResource(R.drawable.ic_back);
        ivActionbarRight.setImageResource(R.drawable.ic_details);
        // Each preview view is resized to the display height before its player is attached. All
        // three players use render mode 0.
        ViewGroup.LayoutParams layoutParamsOne = vvPlayPlayOne.getLayoutParams();
        layoutParamsOne.height = AppApplication.getDisplayHeight();
        vvPlayPlayOne.setLayoutParams(layoutParamsOne);
        mLivePlayerOne = new TXLivePlayer(this);//视频层
        mLivePlayerOne.setPlayerView(vvPlayPlayOne);
        mLivePlayerOne.setRenderMode(0);

        ViewGroup.LayoutParams layoutParamsTwo = vvPlayPlayTwo.getLayoutParams();
        layoutParamsTwo.height = AppApplication.getDisplayHeight();
        vvPlayPlayTwo.setLayoutParams(layoutParamsTwo);
        mLivePlayerTwo = new TXLivePlayer(this);//视频层
        mLivePlayerTwo.setPlayerView(vvPlayPlayTwo);
        mLivePlayerTwo.setRenderMode(0);

        ViewGroup.LayoutParams layoutParams = vvPlayCamera.getLayoutParams();
        // The camera view takes 65% of the display height. For example, 1920 px gives (int)(1920 *
        // 0.65) = 1248 px.
        layoutParams.height = (int) (AppApplication.getDisplayHeight() * 0.65);
        vvPlayCamera.setLayoutParams(layoutParams);
        mLivePlayerUser = new TXLivePlayer(this);//视频层
        mLivePlayerUser.setPlayerView(vvPlayCamera);
        mLivePlayerUser.setRenderMode(0);
        //设置缓存
        TXLivePlayConfig mPlayConfig = new TXLivePlayConfig();
        // Minimum and maximum auto-adjust cache are both 1.0 s, so the cache time is held at one
        // second. The same config object is passed to all three players.
        mPlayConfig.setAutoAdjustCacheTime(true);
        mPlayConfig.setMinAutoAdjustCacheTime(1.0f);
        mPlayConfig.setMaxAutoAdjustCacheTime(1.0f);
        mLivePlayerTwo.setConfig(mPlayConfig);
        mLivePlayerOne.setConfig(mPlayConfig);
        mLivePlayerUser.setConfig(mPlayConfig);

        //播放记录列表适配器初始化
        mRecordAdapter = new PlayerRecordAdapter(this, mRecordList);
        lvPlayRecord.setAdapter(mRecordAdapter);
        //获取详情
        Bundle bundle = getIntent().getExtras();
        // The room id is replaced and details are requested only when the extra is present.
        // Without it, roomid keeps its previous static value and no details load.
        if (bundle != null && bundle.containsKey("roomid")) {
            roomid = bundle.getString("roomid");
            mPresenter.getRoomDetails(roomid);
        }
        // Starts the background thread that loads the sound effects. It runs at the same time as
        // the rest of setView.
        onInitializationMusic();//初始化音频
        //弹幕框
        HashMap<Integer, Integer> maxLinesPair = new HashMap<>();
        // The keys are barrage type codes. Type 1 is limited to three lines, and overlap
        // prevention is enabled for types 1 and 5.
        maxLinesPair.put(1, 3);
        HashMap<Integer, Boolean> overlappingEnablePair = new HashMap<>();
        overlappingEnablePair.put(1, true);
        overlappingEnablePair.put(5, true);
        danmakuContext = DanmakuContext.create();//数据管理，弹幕配置
        // Stroked style with width 3, no merging of duplicates, double scroll speed and double
        // text scale. Each item is drawn through a view holder built from item_barrage.
        danmakuContext.setDanmakuStyle(IDisplayer.DANMAKU_STYLE_STROKEN, 3.0f).setDuplicateMergingEnabled(false)
                .setScrollSpeedFactor(2f)//弹幕滚动速度及倍数
                .setScaleTextSize(2.0f)//弹幕字体大小及系数
                .setCacheStuffer(new ViewCacheStuffer<MyViewHolder>() {//在下面函数中返回一个ViewHolder，或者继承ViewHolder做其他操作
                    @Override
                    public MyViewHolder onCreateViewHolder(int viewType) {
                        Log.e("DFM", "onCreateViewHolder:" + viewType);
                        // Inflated with the application context, so holders do not keep a
                        // reference to the activity's context.
                        return new MyViewHolder(View.inflate(PlayAct.this.getApplicationContext(), R.layout.item_barrage, null));
                    }

                    @Override
                    public void prepare(BaseDanmaku danmaku, boolean fromWorkerThread) {
                        //缓存加载完成/变更时调用，此处无需处理
                    }

                    @Override
                    public void onBindViewHolder(int viewType, MyViewHolder viewHolder, BaseDanmaku danmaku,
                                                 AndroidDisplayer.DisplayerConfig displayerConfig, TextPaint paint) {
                        //开始绘制，这里显示数据
                        try {
                            // The tag is the PlayerRecordEntity set in addDanmaKuShowTextAndImage.
                            // A missing tag or a tag of another type throws here, and the
                            // exception is only logged.
                            PlayerRecordEntity entity = (PlayerRecordEntity) danmaku.tag;
                            // Holders are reused, so both branches set every VIP-related property.
                            // A non-VIP item must undo the badges, background and border left by a
                            // VIP one.
                            if (entity.vip == 1) {
                                viewHolder.iv_v.setVisibility(View.VISIBLE);
                                viewHolder.iv_vip.setVisibility(View.VISIBLE);
                                viewHolder.tv_barrage_msg.setBackgroundResource(R.drawable.shape_barrage_vip_bg);
                                viewHolder.mIcon.setBorderWidth(3);
                                viewHolder.mIcon.setBorderColor(ContextCompat.getColor(PlayAct.this, R.color.playing));
                            } else {
                                viewHolder.iv_v.setVisibility(View.GONE);
                                viewHolder.iv_vip.setVisibility(View.GONE);
                                viewHolder.tv_barrage_msg.setBackgroundResource(R.drawable.shape_barrage);
                                viewHolder.mIcon.setBorderWidth(0);
                                viewHolder.mIcon.setBorderColor(ContextCompat.getColor(PlayAct.this, R.color.gray_line));
                            }
                            viewHolder.tv_barrage_msg.setText(entity.msg);
                            viewHolder.tv_barrage_msg.setTextColor(danmaku.textColor);//设置字体颜色
                            // Sizes are in pixels because danmaku.textSize was already converted
                            // with dip2px when the item was created.
                            viewHolder.tv_barrage_msg.setTextSize(TypedValue.COMPLEX_UNIT_PX, danmaku.textSize);
                            viewHolder.nickname.setText(entity.nickname);
                            viewHolder.nickname.setTextColor(danmaku.textColor);
                            viewHolder.nickname.setTextSize(TypedValue.COMPLEX_UNIT_PX, danmaku.textSize);
                            ImageSetting.onImageSetting(PlayAct.this, entity.avatar, viewHolder.mIcon);
                        } catch (Exception e) {
                            LogUtils.e("弹幕Tag异常");
                        }
                    }

                    @Override
                    public void releaseResource(BaseDanmaku danmaku) {
                        // Clears the entity tag when the library releases an item, so the record
                        // is not kept alive by cached items.
                        danmaku.setTag(null);
                    }
                }, null)
                .setMaximumLines(maxLinesPair)
                .preventOverlapping(overlappingEnablePair);
        barrage.enableDanmakuDrawingCache(true);//打开绘图缓存
        // Only prepared() acts, starting playback as soon as prepare completes. The other
        // callbacks are no-ops.
        barrage.setCallback(new DrawHandler.Callback() {
            @Override
            public void updateTimer(DanmakuTimer timer) {
            }

            @Override
            public void drawingFinished() {

            }

            @Override
            public void danmakuShown(BaseDanmaku danmaku) {
            }

            @Override
            public void prepared() {
                barrage.start();
            }
        });
        // Must come after danmakuContext is fully configured, because prepare takes the context as
        // it stands.
        barrage.prepare(parser, danmakuContext);
        // Kept unclickable until a poll shows the room free and the preview loaded.
        ivPlayStart.setClickable(false);
        // isContinue lets setRoomDetails restart the user's unfinished game, and it makes
        // startGame use the inline prompt instead of the countdown dialog.
        if (bundle != null) {
            if (bundle.getBoolean("isContinue", false)) {
                mPresenter.isContinue = true;
            }
        }
    }


    /**
     * Creates the five effect players on a new thread. An exception from one create skips the
     * remaining ones and leaves those fields null.
     */
    public void onInitializationMusic() {
        threadMusic = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    countDownMusic = MediaPlayer.create(PlayAct.this, R.raw.mtd_ready_sound);
                    successSoundMusic = MediaPlayer.create(PlayAct.this, R.raw.mtd_success_sound);
                    operationSoundMusic = MediaPlayer.create(PlayAct.this, R.raw.mtd_operation_sound);
                    failSoundMusic = MediaPlayer.create(PlayAct.this, R.raw.mtd_fail_sound);
                    waitSoundMusic = MediaPlayer.create(PlayAct.this, R.raw.mtd_wait_sound);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        threadMusic.start();
    }

    /**
     * Only the two preview players get mPlayListener, so the user stream never affects the loading
     * bar.
     */
    @Override
    protected void setListener() {
        mLivePlayerTwo.setPlayListener(mPlayListener);
        mLivePlayerOne.setPlayListener(mPlayListener);
        lvPlayRecord.setOnItemClickListener(OnRecordClickListener);//游戏记录item回调
    }


    /**
     * Holds the views of one item_barrage row. onBindViewHolder fills them from the entity stored
     * in the item's tag.
     */
    private class MyViewHolder extends ViewCacheStuffer.ViewHolder {
        private TextView nickname;
        private CircleImageView mIcon;
        private ImageView iv_v;
        private ImageView iv_vip;
        private TextView tv_barrage_msg;

        MyViewHolder(View itemView) {
            super(itemView);
            mIcon = itemView.findViewById(R.id.img_barrage);
            nickname = itemView.findViewById(R.id.nickname);
            tv_barrage_msg = itemView.findViewById(R.id.tv_barrage_msg);
            iv_v = itemView.findViewById(R.id.ic_barrage_v);
            iv_vip = itemView.findViewById(R.id.iv_barrage_vip);
        }
    }

    @OnClick(R.id.switch_img)
    public void onViewClicked() {
    }

    /**
     * Right action, message and recharge taps require login and otherwise open the login screen.
     * The start button does its own login check in onStartGame.
     */
    @OnClick({R.id.iv_actionbar_left, R.id.iv_actionbar_right, R.id.vv_play_play_one, R.id.vv_play_play_two, R.id.prop_img, R.id.switch_img
            , R.id.iv_play_msg, R.id.iv_play_start, R.id.iv_play_recharge})
    public void onViewClicked(View view) {
        int id = view.getId();
        if (!UserEntity.isLogin()) {
            if (id == R.id.iv_actionbar_right || id == R.id.iv_play_msg || id == R.id.iv_play_recharge) {
                startIntent(WeChatLoginAct.class, null);
                return;
            }
        }
        switch (view.getId()) {
            case R.id.iv_actionbar_left:
                finish();
                break;
            case R.id.iv_actionbar_right:
                // Hands the tap to the presenter with its code; the presenter decides what opens.
                mPresenter.onClick(4);
                break;
            case R.id.vv_play_play_one:
            case R.id.vv_play_play_two:
                // A preview tap toggles the overlays. The player container comes back only if the
                // server last reported a player (showFacesHttp).
                if (rl_people_number.getVisibility() == View.GONE) {
                    rl_people_number.setVisibility(View.VISIBLE);
                    if (showFacesHttp) {
                        mll_player_container.setVisibility(View.VISIBLE);
                    }
                    barrage.setVisibility(View.VISIBLE);
                    showFaces = true;
                } else {
                    rl_people_number.setVisibility(View.GONE);
                    mll_player_container.setVisibility(View.GONE);
                    barrage.setVisibility(View.GONE);
                    showFaces = false;
                }
                break;
            case R.id.prop_img:
                mPresenter.onClick(6);
                break;
            // The isPlayTwoShown flag is toggled together with the visible preview. onTouch reads it
            // to choose the matching direction list, so the two must always change together.
            case R.id.switch_img:
                if (isPlayTwoShown) {
                    vvPlayPlayOne.setVisibility(View.VISIBLE);
                    vvPlayPlayTwo.setVisibility(View.GONE);
                    isPlayTwoShown = false;
                } else {
                    vvPlayPlayOne.setVisibility(View.GONE);
                    vvPlayPlayTwo.setVisibility(View.VISIBLE);
                    isPlayTwoShown = true;
                }
                break;
            case R.id.iv_play_msg:
                // A new Popup is built for each tap and given the root layout, the presenter and
                // the current room id.
                Popup popup = new Popup();
                popup.newsPopup(layout, this, mPresenter, roomid);
                break;
            case R.id.iv_play_start:
                // isSingle blocks a second start until onResetGameState runs. Permissions are
                // requested, but the start request is sent without waiting for the result.
                if (isSingle) {
                    isSingle = false;
                    checkPermission();
                    onStartGame("1");
                }
                break;
            case R.id.iv_play_recharge:
                mPresenter.onClick(5);
                break;
        }
    }

    public void stopRtmpPublish() {
    }

    @Override
    public void startAct(Class<?> cls, Bundle bundle) {
        // Lets the presenter navigate through BaseActivity.startIntent.
        startIntent(cls, bundle);
    }

    @Override
    public void setRoomDetails(RoomDetailsEntity entity) {
        if (entity != null) {
            // Records replace the list in place. An empty or null list hides the record container
            // instead of clearing the adapter.
            if (entity.records != null && entity.records.size() > 0) {//记录
                mRecordList.clear();
                mRecordList.addAll(entity.records);
                mRecordAdapter.notifyDataSetChanged();
                mrl_record_container.setVisibility(View.VISIBLE);
            } else {
                mrl_record_container.setVisibility(View.GONE);
            }
            // The bottom bar is revealed only when the room has a price. Without one it keeps its
            // layout visibility.
            if (entity.price != null) {//价格
                tvPlayNeedCoins.setText(entity.price);
                mll_play_bottom.setVisibility(View.VISIBLE);
            }
            //设置预览
            if (!TextUtils.isEmpty(entity.video_url_1)) {
                // video_url_1 feeds mLivePlayerTwo and video_url_2 feeds mLivePlayerOne. The names
                // are crossed on purpose of the layout: view one starts hidden and view two stays
                // as the default, which matches isPlayTwoShown = true.
                mLivePlayerTwo.startPlay(entity.video_url_1, TXLivePlayer.PLAY_TYPE_LIVE_FLV);
            }
            // After one second a new Handler on the calling thread's looper hides vvPlayPlayOne,
            // so vvPlayPlayTwo is the visible preview, as isPlayTwoShown assumes.
            if (!TextUtils.isEmpty(entity.video_url_2)) {
                mLivePlayerOne.startPlay(entity.video_url_2, TXLivePlayer.PLAY_TYPE_LIVE_FLV);
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        vvPlayPlayOne.setVisibility(View.GONE);
                    }
                }, 1000);
            }
            setText(tvName, entity.title);/*名称*/
            ImageSetting.onImageSetting(this, entity.showimg, ivDoll);
            tvName.setText(entity.title);
            musicUrl = entity.musicurl;
            // Background music plays only when the "Music" setting is "1" and the room has a music
            // URL.
            if (AppApplication.get("Music", "").equals("1") && musicUrl.length() > 0) {
                try {
                    mediaPlayer.setDataSource(musicUrl);
                    mediaPlayer.prepare();
                    mediaPlayer.start();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                // After the first completion, the listener restarts playback and turns on looping,
                // so the music keeps repeating.
                mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        mediaPlayer.start();
                        mediaPlayer.setLooping(true);
                    }
                });
            }
            // Resumes only when the server reports that the room's game is the user's own and this
            // screen was opened with isContinue. The extra argument is null here.
            if ("1".equals(entity.isself)) {//玩家是否游戏中
                if (mPresenter.isContinue)//继续游戏
                    mPresenter.startGame(roomid, null);
            }
        }
    }

    private AngleDialog angleDialog;

    /**
     * Hides all three slots and the more icon, then shows one slot per user for lists of one to
     * three. An empty list, or one longer than three, leaves every slot hidden.
     */
    private void showUser(ArrayList<UserEntity> users, String count) {
        if (users != null) {
            rlPlayPlayer1.setVisibility(View.GONE);
            rlPlayPlayer2.setVisibility(View.GONE);
            rlPlayPlayer3.setVisibility(View.GONE);
            miv_player_more.setVisibility(View.GONE);
            int length = users.size();
            if (length == 1) {
                rlPlayPlayer1.setVisibility(View.VISIBLE);
                if (users.get(0).vip == 1) {
                    ivVIP1.setVisibility(View.VISIBLE);
                } else {
                    ivVIP1.setVisibility(View.GONE);
                }
                ImageSetting.onImageSetting(this, users.get(0).avatar, miv_player1);
            } else if (length == 2) {
                rlPlayPlayer1.setVisibility(View.VISIBLE);
                rlPlayPlayer2.setVisibility(View.VISIBLE);
                if (users.get(0).vip == 1) {
                    ivVIP1.setVisibility(View.VISIBLE);
                } else {
                    ivVIP1.setVisibility(View.GONE);
                }
                if (users.get(1).vip == 1) {
                    ivVIP2.setVisibility(View.VISIBLE);
                } else {
                    ivVIP2.setVisibility(View.GONE);
                }
                ImageSetting.onImageSetting(this, users.get(0).avatar, miv_player1);
                ImageSetting.onImageSetting(this, users.get(1).avatar, miv_player2);
            } else if (length == 3) {
                rlPlayPlayer1.setVisibility(View.VISIBLE);
                rlPlayPlayer2.setVisibility(View.VISIBLE);
                rlPlayPlayer3.setVisibility(View.VISIBLE);
                if (users.get(0).vip == 1) {
                    ivVIP1.setVisibility(View.VISIBLE);
                } else {
                    ivVIP1.setVisibility(View.GONE);
                }
                if (users.get(1).vip == 1) {
                    ivVIP2.setVisibility(View.VISIBLE);
                } else {
                    ivVIP2.setVisibility(View.GONE);
                }
                if (users.get(2).vip == 1) {
                    ivVIP3.setVisibility(View.VISIBLE);
                } else {
                    ivVIP3.setVisibility(View.GONE);
                }
                // count must parse as an integer here. For example, count "5" with three users
                // shown reveals the more icon, while "3" does not.
                if (Integer.valueOf(count) > 3) {
                    miv_player_more.setVisibility(View.VISIBLE);
                }
                ImageSetting.onImageSetting(this, users.get(0).avatar, miv_player1);
                ImageSetting.onImageSetting(this, users.get(1).avatar, miv_player2);
                ImageSetting.onImageSetting(this, users.get(2).avatar, miv_player3);
            }
        }
    }

    @Override
    public void startGame(RoomDetailsEntity entity) {
        LogUtils.e("开始游戏了!!!");
        try {
            LogUtils.e("开始游戏了");
            // Clearing both flags re-enables the direction buttons and the automatic grab for the
            // new game.
            winner = ""; /*获胜部位为空*/
            isCaught = false; /*已抓中为否*/
            UserEntity user = UserEntity.getCurUser();
            // Start time in epoch seconds, stored with the room id on the current user, which is
            // then saved back through the application.
            user.playTime = (int) (System.currentTimeMillis() / 1000);/*游戏时间*/
            user.roomId = roomid;
            AppApplication.getInstance().setCurUser(user);
            // When resuming a game, the inline prompt is used and no CountDownDialog is created;
            // onTick's 32 to 29 steps then leave the dialog alone.
            if (mPresenter.isContinue) {
                promptRl.setVisibility(View.VISIBLE); /*倒计时弹窗*/
            } else {
                countDownDialog = new CountDownDialog(this); /*倒计时弹窗*/
                countDownDialog.showDialog(); /*倒计时弹窗*/
            }
            controller.setVisibility(View.VISIBLE);
            rlPlayBottom.setVisibility(View.GONE);
            String rtmpUrl = entity.camera_url;
            String wmoney = entity.wmoney;/*游戏币*/
            String name = user.nickname; /*用户名*/
            // The stored balance and the coin text are updated only when wmoney is a non-empty
            // integer string.
            if (!TextUtils.isEmpty(wmoney) && CommonUtils.isInteger(wmoney)) {/*游戏币*/
                user.wmoney = wmoney;
                setText(tvPlayCoins, TextUtils.concat(getString(R.string.my_coins), wmoney).toString());
            }
            tvPlayNeedCoins.setText(entity.play_price); /*需要的游戏币*/
            if (!TextUtils.isEmpty(rtmpUrl)) {/*直播推流地址*/
                // The pusher is created once, then each game restarts pushing and the camera
                // preview into vvPlayCamera and hides the avatar. Without a camera URL the avatar
                // is shown instead.
                if (mLivePusher == null) {
                    mLivePusher = new TXLivePusher(this);
                    mLivePushConfig = new TXLivePushConfig();
                    mLivePusher.setConfig(mLivePushConfig); /*直播推流配置*/
                    mLivePusher.setPushListener(mPushListener);
                }
                mLivePusher.startPusher(rtmpUrl);
                mLivePusher.startCameraPreview(vvPlayCamera);//开始采集
                vvPlayCamera.setVisibility(View.VISIBLE);
                miv_play_icon.setVisibility(View.GONE);
            } else {
                miv_play_icon.setVisibility(View.VISIBLE);
                vvPlayCamera.setVisibility(View.GONE);
            }
            // The container appears only if the user has not hidden the overlays. showFacesHttp is
            // set regardless, so a later preview tap can show it.
            if (showFaces) {
                mll_player_container.setVisibility(View.VISIBLE);
            }
            showFacesHttp = true;
            setText(mtv_player_name, name);/*用户名*/
            if (!TextUtils.isEmpty(user.avatar)) {/*头像*/
                ImageSetting.onImageSetting(this, user.avatar, miv_play_icon);
            }
            // Locks page scrolling for the game. Together with scrollTo(0, 0) this keeps the
            // controls in place.
            onScroll(true);
            caughtPrompt.setText("游戏开始...");
            mDirectionOne = entity.direction1; /*方向指令*/
            mDirectionTwo = entity.direction2; /*方向指令*/
            LogUtils.e("mDirectionOne ：" + mDirectionOne);
            LogUtils.e("mDirectionTwo ：" + mDirectionTwo);
            // The presenter's timer, started with the room's ttl, reports back through onTick and
            // onTimerFinish.
            mPresenter.startTimer(entity.ttl); /*倒计时*/
            playSv.scrollTo(0, 0);
            // Hiding the back arrow and setting gameState both stop the user from leaving
            // mid-game.
            ivActionbarLeft.setVisibility(View.GONE); /*标题左侧按钮*/
            gameState = true;  /*游戏状态*/
        } catch (Exception e) {
            LogUtils.e("开始游戏异常");
            e.printStackTrace();
        }
    }

    @Override
    public void onBarrage(String message) {
    }

    @Override
    public void PlayGameOver(RoomDetailsEntity entity) {
        // Only clears gameState, which lets the back key finish the activity again.
        gameState = false; /*游戏状态*/
    }

    @Override
    public void PlayRefreshRoom(RoomDetailsEntity entity) {
        // Re-arm the 500 ms poll before anything else, so a failure further down still leaves the
        // next refreshRoom scheduled. Each response therefore triggers the following request, and
        // polling stops only when the screen is paused or finishing.
        onLoop();
        if (entity != null) {
            String count = entity.count;
            if (!TextUtils.isEmpty(count)) {

                showUser(entity.userList, count);
                // Each '0' character in the users string is replaced by count. For example, a
                // template "0 online" with count "12" becomes "12 online".
                count = AppApplication.getStringById(R.string.users).replace("0", count);
                mtv_players.setText(count);
            }

            // Every poll adds all entries in barrageList as new scrolling items. The list must not
            // be null.
            for (int i = 0; i < entity.barrageList.size(); i++) {
                addDanmaKuShowTextAndImage(entity.barrageList.get(i));
            }
            // While the room is playing, the start button is disabled. It is enabled only when the
            // room is free and loading has finished; otherwise its state is left unchanged.
            if (entity.playing.equals("1")) { /*游戏状态*/
                ivPlayStart.setClickable(false); /*设置按钮按下状态*/
                ivPlayStart.setImageResource(R.drawable.ic_start_game_pressed);
            } else if (pbPlayVideoLoading.getVisibility() == View.GONE) {
                ivPlayStart.setClickable(true);
                ivPlayStart.setImageResource(R.drawable.ic_start_game_normal);
            }
            // A poll winner of "3" stores the value and locks grab. Any other value unlocks grab
            // but does not clear the winner field, so the direction buttons stay ignored until the
            // next startGame.
            if (entity.winner.equals("3")) {
                winner = entity.winner; /*获胜玩家*/
                go.setClickable(false); /*封锁抓取按钮按下*/
                go.setImageResource(R.drawable.grab_one);
            } else {
                go.setClickable(true);
                go.setImageResource(R.drawable.grab);
            }
            // For the player's own game, "1" is a win and "2" a loss. Both are handled only when
            // the presenter's canShowResult flag is set. "3" means the result is pending, so the
            // start button guard is reset.
            if (entity.isself.equals("1")) { /*是否自己游戏*/
                switch (entity.winner) {
                    case "1": /*获胜状态*/
                        // Handles a result once: pauses the wait sound, plays the result sound,
                        // lets the presenter show its result and close the socket, restores the
                        // layout and asks the presenter for the end state.
                        if (mPresenter.canShowResult) { /*是否有弹出结果*/
                            waitSoundMusic.pause();
                            onStartMusic(successSoundMusic);
                            mPresenter.onClick(2);
                            mPresenter.endSocket();
                            onLayoutSetting();
                            onEndTime();
                            // A playTime of 0 on the stored user clears the start time that
                            // startGame recorded.
                            UserEntity user = UserEntity.getCurUser();
                            user.playTime = 0;
                            AppApplication.getInstance().setCurUser(user);
                            mPresenter.isContinue = false;
                            // Clearing gameConduct lets the next timer finish of type 2 or 3 call
                            // setEndGame.
                            gameConduct = false;
                        }
                        break;
                    case "2": /*未获胜状态*/
                        if (mPresenter.canShowResult) {
                            waitSoundMusic.pause();
                            onStartMusic(failSoundMusic);
                            mPresenter.onClick(3);
                            mPresenter.endSocket();
                            onLayoutSetting();
                            onEndTime();
                            UserEntity user = UserEntity.getCurUser();
                            user.playTime = 0;
                            AppApplication.getInstance().setCurUser(user);
                            mPresenter.isContinue = false;
                            gameConduct = false;
                        }
                        break;
                    case "3":
                        caughtPrompt.setText(getString(R.string.wait_result));
                        onResetGameState();
                        break;
                    default:
                        break;
                }
            } else if (null != entity.entity) {
                if (showFaces) {
                    mll_player_container.setVisibility(View.VISIBLE);
                }
                showFacesHttp = true;
                setText(mtv_player_name, entity.entity.nickname);/*用户名*/
                if (!TextUtils.isEmpty(entity.entity.avatar)) {/*头像*/
                    ImageSetting.onImageSetting(this, entity.entity.avatar, miv_play_icon);
                }

                if (!TextUtils.isEmpty(entity.entity.video_url)) {
                    if (!mLivePlayerUser.isPlaying()) {
                        mLivePlayerUser.startPlay(entity.entity.video_url, TXLivePlayer.PLAY_TYPE_LIVE_FLV);
                        vvPlayCamera.setVisibility(View.VISIBLE);
                        miv_play_icon.setVisibility(View.GONE);
                    }
                } else {
                    miv_play_icon.setVisibility(View.VISIBLE);
                    vvPlayCamera.setVisibility(View.GONE);
                }
            } else {
                // No player is reported, so the container is hidden and showFacesHttp stops
                // preview taps from bringing it back.
                mll_player_container.setVisibility(View.GONE);
                showFacesHttp = false;
            }
        }
    }

    /**
     * TimeOut arrives as text like "32''". 32, 31 and 30 switch the dialog image to 3, 2 and 1. At
     * 29 the dialog is dismissed and dropped, and the inline prompt takes over. A resumed game has
     * no dialog. The isFinishing check avoids dismissing into a window that is going away.
     */
    @Override
    public void onTick(String TimeOut) {/*倒计时*/
        // The prompt text follows every tick, whether or not the dialog is showing.
        setText(promptTime, TimeOut);
        switch (TimeOut) {
            case "32''":
                // The countdown sound starts only on the first tick, 32''.
                onStartMusic(countDownMusic);
                if (countDownDialog != null) countDownDialog.onImgSrc(R.drawable.ic_three);
                break;
            case "31''":
                if (countDownDialog != null) countDownDialog.onImgSrc(R.drawable.ic_two);
                break;
            case "30''":
                if (countDownDialog != null) countDownDialog.onImgSrc(R.drawable.ic_one);
                break;
            case "29''":
                if (countDownDialog != null && countDownDialog.isShowing() && !isFinishing()) {
                    countDownDialog.dismissDialog();
                }
                countDownDialog = null;
                promptRl.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }

    @Override
    public void onTimerFinish(int type) {/*倒计时时间到*/
        // Type 1: if nothing was grabbed yet, a grab is sent automatically and winner becomes "3".
        // Types 2 and 3: the game is ended only after a result was handled, then the matching
        // dialog is closed.
        switch (type) {
            case 1:
                setText(promptTime, "0''");
                if (!isCaught) {
                    winner = "3";
                    mPresenter.onDown(getString(R.string.go));
                    onStartMusic(waitSoundMusic);
                }
                break;
            case 2:
                if (!gameConduct) {
                    setEndGame();
                }
                mPresenter.endDialog(2);
                break;
            case 3:
                LogUtils.e("gameConduct=" + gameConduct);
                if (!gameConduct) {
                    setEndGame();
                }
                mPresenter.endDialog(3);
                break;
        }
    }

    @Override
    public void onStartGame(String test) {/*点击开始游戏*/
        // A logged-out user gets the start guard reset and is sent to the login screen.
        if (UserEntity.isLogin()) {/*判断是否登录*/
            UserEntity entity = UserEntity.getCurUser(); /*获取用户对象*/
            // The balance must parse as a number. A non-numeric or null value sends no start
            // request and frees the start button again.
            try {
                // Parsed only to validate the value; the result is discarded.
                Double.parseDouble(entity.wmoney); /*校验游戏币*/
            } catch (NumberFormatException | NullPointerException e) {
                onResetGameState();
                return;
            }
            // test is passed through unchanged. The start button sends "1".
            mPresenter.startGame(roomid, test);
        } else {
            onResetGameState();
            startIntent(WeChatLoginAct.class, null);
        }
    }

    @Override
    public void setEndGame() {
        // Resetting first means a repeated timer finish does not call PlayGameOver again until the
        // next result clears gameConduct.
        gameConduct = true; /*游戏进行状态*/
        mPresenter.PlayGameOver(roomid);
    }

    /**
     * The only place the poll is posted. Both onResume and every PlayRefreshRoom call land here.
     * A pending post is replaced, so one chain runs; a late response re-posts nothing once the
     * screen is paused or finishing, and onResume starts the chain again.
     */
    @Override
    public void onLoop() {
        handler.removeCallbacks(runnable);
        // Also requires the BaseActivity flag mIs_activity. If either check fails, the removed
        // callback is not replaced and the chain stops.
        if (!isFinishing() && mIs_activity) {
            handler.postDelayed(runnable, 500);
        }
    }

    @Override
    public void onResetGameState() {
        // Frees the start button for the next tap.
        isSingle = true;
    }

    @Override
    public void setGameConduct() {
        gameConduct = true;
    }

    @Override
    public void onEndTick(String time) {/*游戏结束*/
        // Formats the remaining time for the presenter. For example, time "5" becomes "倒计时5秒".
        mPresenter.caughtText("倒计时" + time + "秒");
    }

    @Override
    public void onEndTickOne(String time) {
        // Same format as onEndTick, but passed to the presenter's caughtNoText.
        mPresenter.caughtNoText("倒计时" + time + "秒");
    }


    /**
     * Plain-text scrolling item at 15 dp in white, timed at the barrage's current time. With
     * withBorder set it also gets a green border.
     */
    private void addDanmaku(String content, boolean withBorder) {
        BaseDanmaku danmaku = danmakuContext.mDanmakuFactory.createDanmaku(BaseDanmaku.TYPE_SCROLL_RL);
        danmaku.text = content;
        danmaku.padding = 5;
        danmaku.textSize = CommonUtils.dip2px(15f);/*弹幕大小*/
        danmaku.textColor = Color.WHITE;
        danmaku.setTime(barrage.getCurrentTime());/*弹幕完成时间*/
        if (withBorder) {
            danmaku.borderColor = Color.GREEN;
        }
        barrage.addDanmaku(danmaku);
    }

    @Override
    protected void onPause() {
        super.onPause();
        /*清理handler，防止无限制发送*/
        handler.removeCallbacks(runnable);
        // The poll is stopped first so that no refresh runs while paused. The barrage is paused
        // only after prepare has finished.
        if (barrage != null && barrage.isPrepared()) {
            barrage.pause();
        }
        // The background player is released and nulled, because onResume always builds a fresh
        // one.
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Starts the poll chain again, since onPause removed the pending post.
        onLoop();
        if (barrage != null) {
            if (barrage.isPrepared() && barrage.isPaused()) {
                barrage.resume();
            }
        }
        // Refreshes the coin text from the stored user, which startGame or other screens may have
        // changed.
        if (UserEntity.isLogin()) {
            UserEntity entity = UserEntity.getCurUser();
            setText(tvPlayCoins, TextUtils.concat(getString(R.string.my_coins), entity.wmoney).toString());
        }
        // Rebuilds background music only when the open_music setting is "1" and a room music URL
        // was already loaded.
        if (AppApplication.get(getString(R.string.open_music), "").equals("1")) {
            if (!TextUtils.isEmpty(musicUrl)) {
                try {
                    mediaPlayer = new MediaPlayer();
                    mediaPlayer.setDataSource(musicUrl);
                    mediaPlayer.prepare();
                    mediaPlayer.start();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        mediaPlayer.start();
                        mediaPlayer.setLooping(true);
                    }
                });
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // All three players are stopped, and the pusher is stopped only if a game ever created it.
        mLivePlayerTwo.stopPlay(true);
        mLivePlayerOne.stopPlay(true);
        mLivePlayerUser.stopPlay(true);
        if (mLivePusher != null) {
            mLivePusher.stopCameraPreview(true);
            mLivePusher.stopPusher();
        }
        vvPlayPlayTwo.onDestroy();
        vvPlayPlayOne.onDestroy();
        // The barrage is released and nulled, so the null checks in onPause and onResume skip it
        // afterwards.
        if (barrage != null) {
            barrage.release();
            barrage = null;
        }
        // onCloseMusic skips null players, so effects that never loaded and the music player
        // nulled in onPause are fine.
        onCloseMusic(operationSoundMusic);
        onCloseMusic(mediaPlayer);
        onCloseMusic(countDownMusic);
        onCloseMusic(failSoundMusic);
        onCloseMusic(successSoundMusic);
        onCloseMusic(waitSoundMusic);
        // Interrupts the loading thread only if it is still running.
        if (threadMusic != null) {
            if (threadMusic.isAlive()) {
                threadMusic.interrupt();
            }
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // No direction commands are sent once a grab is pending or reported. Returning false still
        // lets the button handle the touch itself.
        if (winner.equals("3")) {
            return false;
        }
        switch (v.getId()) {/*点击抓取情况*/
            case R.id.left:
                onStartMusic(operationSoundMusic);
                // isPlayTwoShown is true while vvPlayPlayTwo is shown, and that view plays video_url_1.
                // So it picks direction1 for that view and direction2 for the other. Indexes are
                // 0 front, 1 right, 2 after and 3 left, so each list needs at least four entries.
                if (isPlayTwoShown) {
                    onGameData(event, mDirectionOne.get(3));
                } else {
                    onGameData(event, mDirectionTwo.get(3));
                }
                break;
            case R.id.right:
                onStartMusic(operationSoundMusic);
                if (isPlayTwoShown) {
                    onGameData(event, mDirectionOne.get(1));
                } else {
                    onGameData(event, mDirectionTwo.get(1));
                }
                break;
            case R.id.front:
                onStartMusic(operationSoundMusic);
                if (isPlayTwoShown) {
                    onGameData(event, mDirectionOne.get(0));
                } else {
                    onGameData(event, mDirectionTwo.get(0));
                }
                break;
            case R.id.after:
                onStartMusic(operationSoundMusic);
                if (isPlayTwoShown) {
                    onGameData(event, mDirectionOne.get(2));
                } else {
                    onGameData(event, mDirectionTwo.get(2));
                }
                break;
        }
        // Always false, so the button also gets the event for its own pressed state.
        return false;
    }

    /**
     * requestDisallowInterceptTouchEvent stops the ScrollView from taking over a held button.
     * ACTION_DOWN stores the direction in currentDirection and the time in controlTime, then
     * starts the heartbeat.
     * ACTION_UP stops it. Any other action changes nothing.
     */
    public void onGameData(MotionEvent event, String direction) {
        playSv.requestDisallowInterceptTouchEvent(true);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                currentDirection = direction;
                controlTime = getString(R.string.control_time);
                mPresenter.startHeartbeat(); /*按下开始发送方向指令*/
                break;
            case MotionEvent.ACTION_UP:
                mPresenter.endHeartbeat(); /*松开停止发送方向指令*/
                break;
            default:
                break;
        }

    }

    /**
     * Replaces any earlier listener. A true result consumes every touch on the ScrollView, which
     * blocks scrolling, and false restores it.
     */
    public void onScroll(final boolean lockScroll) {
        playSv.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return lockScroll;
            }
        });
    }

    /**
     * Restores the non-game layout. The pusher is stopped only while it is still pushing.
     */
    public void onLayoutSetting() { /*重置游戏结束时的布局*/
        controller.setVisibility(View.GONE);
        rlPlayBottom.setVisibility(View.VISIBLE);
        promptRl.setVisibility(View.GONE);/*倒计时*/
        ivActionbarLeft.setVisibility(View.VISIBLE);
        onScroll(false);/*恢复页面滚动*/
        if (mLivePusher != null && mLivePusher.isPushing()) {
            mLivePusher.stopCameraPreview(true);
            mLivePusher.stopPusher();
        }
        mll_player_container.setVisibility(View.GONE);
        showFacesHttp = false;
    }

    public void onEndTime() {/*请求游戏结束状态*/
        // Passes the fixed code "11" to the presenter's end timer.
        mPresenter.endTimer("11");
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean isReturn;
        // Back is always consumed. During a game it shows a toast; otherwise it finishes the
        // activity.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (gameState) {
                Notification.showToastMsg("游戏正在进行中...");
            } else {
                finish();
            }
            isReturn = true;
        } else {
            isReturn = super.onKeyDown(keyCode, event);
        }
        return isReturn;
    }

    private boolean checkPermission() {
        // On API 23 and up, collects the four permissions not yet granted and requests them with
        // code 100. It returns false only when a request was made.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            List<String> permissions = new ArrayList<>();
            if (ActivityCompat.checkSelfPermission(this, "android.permission.WRITE_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED) {
                permissions.add("android.permission.WRITE_EXTERNAL_STORAGE");
            }
            if (ActivityCompat.checkSelfPermission(this, "android.permission.CAMERA") != PackageManager.PERMISSION_GRANTED) {
                permissions.add("android.permission.CAMERA");
            }
            if (ActivityCompat.checkSelfPermission(this, "android.permission.RECORD_AUDIO") != PackageManager.PERMISSION_GRANTED) {
                permissions.add("android.permission.RECORD_AUDIO");
            }
            if (ActivityCompat.checkSelfPermission(this, "android.permission.READ_PHONE_STATE") != PackageManager.PERMISSION_GRANTED) {
                permissions.add("android.permission.READ_PHONE_STATE");
            }
            if (permissions.size() != 0) {
                ActivityCompat.requestPermissions(this, permissions.toArray(new String[0]), 100);
                return false;
            }
        }
        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 100:
                // Stops at the first denied result. Neither outcome triggers any further action
                // here.
                for (int ret : grantResults) {
                    if (ret != PackageManager.PERMISSION_GRANTED) {
                        break;
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.go:
                // Sets winner and isCaught before the grab is sent, so direction touches stop at
                // once and the timer's type-1 finish does not grab again.
                winner = "3";
                isCaught = true;
                onStartMusic(operationSoundMusic);
                onStartMusic(waitSoundMusic);
                mPresenter.onDown(getString(R.string.go));
                break;
        }
    }

    /**
     * Stops and releases the given player if it is not null. The caller's field still refers to
     * the released player.
     */
    public void onCloseMusic(MediaPlayer mediaPlayer) {
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
        }
    }

    public void onStartMusic(MediaPlayer mediaPlayer) {
        // Plays only when the open_sound setting is "1". A null or released player throws, and
        // that is logged rather than rethrown.
        if (AppApplication.get(getString(R.string.open_sound), "").equals("1")) {
            try {
                mediaPlayer.start();/*开启音效*/
            } catch (Exception e) {
                LogUtils.e("音效开启异常");
            }
        }

    }

    private void addDanmaKuShowTextAndImage(PlayerRecordEntity entity) {
        // The entity goes into the tag for onBindViewHolder to render. Priority 1 makes the item
        // always show.
        BaseDanmaku danmaku = danmakuContext.mDanmakuFactory.createDanmaku(BaseDanmaku.TYPE_SCROLL_RL);
        Drawable drawable = ContextCompat.getDrawable(this, R.drawable.ic_head_default);
        drawable.setBounds(0, 0, 100, 100);
        danmaku.setTag(entity);//弹幕对象
        danmaku.textSize = CommonUtils.dip2px(11f);/*弹幕大小*/
        danmaku.textColor = Color.WHITE; /*弹幕颜色*/
        danmaku.priority = 1; // 一定会显示，一般用于本机发送的弹幕
        //设置弹幕播放时间
        danmaku.setTime(barrage.getCurrentTime() + 1200);
        // Time is the barrage's current time plus 1200 ms. For example, at 40000 ms the item is
        // scheduled for 41200 ms.
        danmaku.textShadowColor = 0;

        barrage.addDanmaku(danmaku);
    }


}
