/*
 * Plays a video with a TXVodPlayer that draws into a TXCloudVideoView, and uses a SeekBar to show
 * progress and to seek. Tapping the play image asks VideoPresenter for the URL of the cid taken
 * from the intent. The presenter answers through setVideoUrl, which starts playback. The play
 * listener moves the seek bar as progress events arrive, but skips them while the user drags. On
 * end or on the listed errors it resets the bar and shows the play image again. onDestroy stops
 * the player and destroys its view.
 */
package com.elrolio.chaomeng.ui;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.Toast;

import com.github.mzule.activityrouter.annotation.Router;
import com.elrolio.chaomeng.AppApplication;
import com.elrolio.chaomeng.R;
import com.elrolio.chaomeng.contract.VideoContract;
import com.elrolio.chaomeng.presenter.VideoPresenter;
import com.elrolio.common.base.BaseActivity;
import com.tencent.rtmp.ITXLivePlayListener;
import com.tencent.rtmp.TXLiveConstants;
import com.tencent.rtmp.TXVodPlayer;
import com.tencent.rtmp.ui.TXCloudVideoView;

@Router("http://auction.com/showvideo/:cid")
public class VideoActivity extends BaseActivity implements VideoContract.View, View.OnClickListener {
    private TXCloudVideoView videoPlay;
    private ImageView imgPlay;
    private VideoPresenter mPresenter = new VideoPresenter(this);
    //视频云server控制类
    private TXVodPlayer mVodPlayer;
    /**
     * Read from the intent extras; without extras it stays null, and null is what the presenter
     * receives.
     */
    private String cid;
    private SeekBar mSeekBar;
    /**
     * True from the start of a drag until 500 ms after it ends; progress events are skipped
     * meanwhile, so they do not move the thumb under the finger.
     */
    private boolean mStartSeek = false;

    @Override
    protected void initView() {
        setContentView(R.layout.activity_video);
        setImmersionStatus(R.id.layout);
    }

    @Override
    protected void setView() {
        setHead("", R.drawable.ic_back);
        imgPlay = findViewById(R.id.img_play);
        imgPlay.setOnClickListener(this);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            cid = bundle.getString("cid");
        }

        videoPlay = findViewById(R.id.video_play);
        ViewGroup.LayoutParams layoutParamsOne = videoPlay.getLayoutParams();
        // Sets the video view's height to the display height reported by AppApplication.
        layoutParamsOne.height = AppApplication.getDisplayHeight() * 1;
        videoPlay.setLayoutParams(layoutParamsOne);

        mVodPlayer = new TXVodPlayer(this);
        mVodPlayer.setPlayerView(videoPlay);

        mSeekBar = findViewById(R.id.seek);
        mSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                mStartSeek = true;
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (mVodPlayer != null) {
                    // The bar counts milliseconds, since its max comes from EVT_PLAY_DURATION_MS,
                    // while seek takes seconds; for example, progress 65000 seeks to 65.0.
                    mVodPlayer.seek(seekBar.getProgress() / 1000.0f);
                }
                // The flag is cleared after a delay instead of at once, so progress events that
                // arrive just after the seek are still skipped.
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mStartSeek = false;
                    }
                }, 500);
            }
        });
    }

    @Override
    protected void setListener() {
        // Uses mVodPlayer, which is created in setView, so setView must already have run.
        mVodPlayer.setPlayListener(mPlayListener);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The player is stopped before the view it draws into is destroyed.
        mVodPlayer.stopPlay(true);
        videoPlay.onDestroy();
    }

    @Override
    public void startAct(Class<?> clz, Bundle bundle) {

    }

    @Override
    public void setVideoUrl(String videoUrl) {
        mVodPlayer.startPlay(videoUrl);
    }

    @Override
    public void onLoading() {
        createDlg();
    }

    @Override
    public void endLoading() {
        closeDlg();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_play:
                // The play image is hidden and the seek bar shown at once, before the URL arrives;
                // playback starts later in setVideoUrl.
                mPresenter.getVideoUrl(cid);
                imgPlay.setVisibility(View.GONE);
                mSeekBar.setVisibility(View.VISIBLE);
                break;
        }
    }

    private ITXLivePlayListener mPlayListener = new ITXLivePlayListener() {
        @Override
        public void onPlayEvent(int event, Bundle param) {
            // -2301: network disconnected, 2006: playback ended, -2303: file not found
            if (event == -2301 || event == TXLiveConstants.PLAY_EVT_PLAY_END || event == -2303) {
                if (mSeekBar != null) {
                    // The bar is reset and the play image shown again, so another tap fetches the
                    // URL and starts over.
                    mSeekBar.setProgress(0);
                }
                imgPlay.setVisibility(View.VISIBLE);
                mSeekBar.setVisibility(View.GONE);
            } else if (event == TXLiveConstants.PLAY_EVT_PLAY_PROGRESS) {
                // playback progress
                if (mStartSeek) {
                    return;
                }
                // Each progress event that is not skipped closes the loading dialog.
                endLoading();
                // All three values are in milliseconds. Max is set after progress, so on the first
                // event a value above the old max is clamped; for example, 3000 becomes 100 with
                // the default max of 100, and the next event shows the true position.
                int progress = param.getInt("EVT_PLAY_PROGRESS_MS");
                int duration = param.getInt("EVT_PLAY_DURATION_MS");
                int playable = param.getInt("EVT_PLAYABLE_DURATION_MS");//缓冲时间
                if (mSeekBar != null) {
                    mSeekBar.setProgress(progress);
                    mSeekBar.setSecondaryProgress(playable);
                }
                if (mSeekBar != null) {
                    mSeekBar.setMax(duration);
                }
            }

            // Any negative event, including the two errors handled above, also shows the player's
            // EVT_MSG text as a toast.
            if (event < 0) {
                Toast.makeText(getApplicationContext(), param.getString("EVT_MSG"), Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        public void onNetStatus(Bundle status) {
        }
    };
}
