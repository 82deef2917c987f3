// libsoundtouch: JNI glue for PlaybackEngine's native nf_* methods on one global
// soundtouch::SoundTouch (Debian's libSoundTouch, built with float samples).
// Buffers are interleaved PCM16 little-endian byte[]; sizes are frames. Samples are
// converted short <-> float here.
#include <jni.h>
#include <soundtouch/SoundTouch.h>
#include <vector>

static soundtouch::SoundTouch st;

#define FN(name) JNICALL Java_com_beldazo_android_player_1jb_service_PlaybackEngine_nf_1##name

extern "C" {

// Music: SoundTouch defaults (0 = automatic sequence and seek window, 8 ms overlap).
JNIEXPORT void FN(setMusicSetting)(JNIEnv *, jobject)
{
	st.setSetting(SETTING_SEQUENCE_MS, 0);
	st.setSetting(SETTING_SEEKWINDOW_MS, 0);
	st.setSetting(SETTING_OVERLAP_MS, 8);
}

JNIEXPORT void FN(setSpeechSetting)(JNIEnv *, jobject)
{
	st.setSetting(SETTING_SEQUENCE_MS, 40);
	st.setSetting(SETTING_SEEKWINDOW_MS, 15);
	st.setSetting(SETTING_OVERLAP_MS, 8);
}

JNIEXPORT void FN(setSampleRate)(JNIEnv *, jobject, jlong rate) { st.setSampleRate((unsigned)rate); }
JNIEXPORT void FN(setChannels)(JNIEnv *, jobject, jint channels) { st.setChannels((unsigned)channels); }
JNIEXPORT void FN(setPitchSemiTones)(JNIEnv *, jobject, jfloat semiTones) { st.setPitchSemiTones(semiTones); }
JNIEXPORT void FN(setTempo)(JNIEnv *, jobject, jfloat tempo) { st.setTempo(tempo); }

JNIEXPORT void FN(putSamples)(JNIEnv *env, jobject, jbyteArray buffer, jint frames)
{
	const int n = frames * st.numChannels();
	std::vector<short> pcm(n);
	env->GetByteArrayRegion(buffer, 0, n * 2, (jbyte *)pcm.data());
	std::vector<float> samples(n);
	for (int i = 0; i < n; i++) {
		samples[i] = pcm[i] / 32768.0f;
	}
	st.putSamples(samples.data(), frames);
}

// Returns the number of frames written to buffer (0 when nothing is ready).
JNIEXPORT jint FN(receiveSamples)(JNIEnv *env, jobject, jbyteArray buffer, jint maxFrames)
{
	std::vector<float> samples(maxFrames * st.numChannels());
	const int frames = st.receiveSamples(samples.data(), maxFrames);
	const int n = frames * st.numChannels();
	std::vector<short> pcm(n);
	for (int i = 0; i < n; i++) {
		float v = samples[i] * 32768.0f;
		pcm[i] = v > 32767.0f ? 32767 : v < -32768.0f ? -32768 : (short)v;
	}
	env->SetByteArrayRegion(buffer, 0, n * 2, (const jbyte *)pcm.data());
	return frames;
}

JNIEXPORT void FN(flush)(JNIEnv *, jobject) { st.flush(); }
JNIEXPORT void FN(clear)(JNIEnv *, jobject) { st.clear(); }

}
