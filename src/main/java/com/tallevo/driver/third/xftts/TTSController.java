/*
 * One lazily created TextToSpeech engine; a speaking flag gates playText, so text is queued only
 * between startSpeaking and stopSpeaking. init() has to run first, because playText quietly drops
 * text while the engine is null.
 */
package com.tallevo.driver.third.xftts;

import android.content.Context;
import android.speech.tts.TextToSpeech;
import android.text.TextUtils;

import java.util.Locale;

/**
 * 语音播报：导航提示和订单提醒，用系统的 TextToSpeech 朗读。全应用一个实例；init() 打开引擎，
 * startSpeaking()/stopSpeaking() 打开和关闭播报（关闭时也停下正在读的文字）。
 */
public class TTSController {

	private static TTSController instance;
	private final Context context;
	private TextToSpeech tts;
	private boolean speaking;

	private TTSController(Context context) {
		this.context = context;
	}

	public static synchronized TTSController getInstance(Context context) {
		if (instance == null) {
			instance = new TTSController(context.getApplicationContext());
		}
		return instance;
	}

	public void init() {
		if (tts == null) {
			// Later init calls reuse the existing engine instead of creating another one.
			tts = new TextToSpeech(context, new TextToSpeech.OnInitListener() {
				@Override
				public void onInit(int status) {
					if (status == TextToSpeech.SUCCESS) {
						// The language is set only after a successful start; on failure the
						// engine's default language stays.
						tts.setLanguage(Locale.CHINESE);
					}
				}
			});
		}
	}

	public void startSpeaking() {
		speaking = true;
	}

	public void stopSpeaking() {
		speaking = false;
		if (tts != null) {
			tts.stop();
		}
	}

	public void playText(String text) {
		if (speaking && tts != null && !TextUtils.isEmpty(text)) {
			// QUEUE_ADD appends to the queue, so prompts play one after another instead of cutting
			// each other off.
			tts.speak(text, TextToSpeech.QUEUE_ADD, null, null);
		}
	}
}
