/*
 * Shows elapsed or remaining seconds in a TextView. timeUp counts up from zero and timedown counts
 * down from the given minutes. Both schedule the single shared task every second after a
 * one-second delay. That task runs on the timer thread and only posts message 1, so the Handler
 * changes the count and the text. stop cancels the timer and posts message 2, which hides and
 * clears the view.
 */
package com.calrevia._ui;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 计时器
 */
public class TimerHelper {
	private TextView tv_timer;
	private Timer timer;

	private int currentSecond;
	private int useTime = 0;
	private boolean isTimeUp;

	public TimerHelper(TextView tv_timer) {
		this.tv_timer = tv_timer;
		this.timer = new Timer();
		this.currentSecond = 0;
	}

	public int getNowTime() {
		return useTime;
	}

	public void timeUp() {
		isTimeUp = true;
		start();
	}

	public void timedown(int minute) {
		isTimeUp = false;
		currentSecond = minute * 60;
		start();
	}

	private void start() {
		// Timer.schedule throws IllegalStateException for a task already scheduled or a cancelled
		// timer. Only one of timeUp or timedown can start each instance, and only before stop.
		timer.schedule(task, 1000, 1000);
	}

	public void stop() {
		if (timer != null) {
			timer.cancel();
		}
		timer = null;
		currentSecond = 0;
		mHandler.sendEmptyMessage(2);
	}

	TimerTask task = new TimerTask() {
		public void run() {
			mHandler.sendEmptyMessage(1);
		}
	};
	Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				if (isTimeUp) {
					currentSecond++;
					tv_timer.setText(convertTime(currentSecond));
				} else {
					currentSecond--;
					// Below zero the return skips both the text update and useTime++. The display
					// stays at 00:00 and getNowTime stops growing while ticks continue.
					if (currentSecond < 0) {
						return;
					}
					tv_timer.setText(convertTime(currentSecond));
				}
				useTime++;
				break;

			case 2:
				tv_timer.setVisibility(View.GONE);
				tv_timer.setText("");
				break;
			}
		}
	};

	/**
	 * Formats seconds as mm:ss. For example, 125 becomes 2 and 5, giving "02:05". Minutes are not
	 * capped, so 6000 becomes "100:00".
	 */
	private String convertTime(int time) {
		String timeText;
		// 小于60秒
		if (time < 60) {
			if (time < 10) {
				timeText = "00:0" + time;
			} else {
				timeText = "00:" + time;
			}
			return timeText;
		}

		// 转换分钟
		if (time >= 60) {
			if (time / 60 < 10) {
				if (time % 60 < 10) {
					timeText = "0" + time / 60 + ":0" + time % 60;

				} else {
					timeText = "0" + time / 60 + ":" + time % 60;
				}
			} else {
				if (time % 60 < 10) {
					timeText = time / 60 + ":0" + time % 60;

				} else {
					timeText = time / 60 + ":" + time % 60;
				}
			}
			return timeText;
		}
		return null;
	}

}
