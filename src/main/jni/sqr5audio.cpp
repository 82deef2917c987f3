// libsqr5audio: Param.n_exec, the native parameter store behind ProUnlock's licence check.
// Commands: 24 status, 27 set(key,val), 29 get(0,key), 30 flush, 31 enable(key), 32 latency.
// 29 answers 264 only for an accepted signature hash. There is no key for this build: the list
// of accepted hashes is empty, so 264 is never answered.
#include <jni.h>
#include <map>
#include <set>

static std::map<int, int> store;
static const std::set<int> accepted;	// empty: no key exists

static bool isAccepted(int hash) { return accepted.count(hash) != 0; }

extern "C" JNIEXPORT jint JNICALL
Java_com_beldazo_android_player_1jb_service_Param_n_1exec(JNIEnv *, jobject, jint cmd, jint one, jint two)
{
	switch (cmd) {
	case 27:
		store[one] = two;
		return 0;
	case 29:
		// A stored value (4104 own hash, 4106 key-app hash) counts only if it is an accepted hash.
		if (isAccepted(two) || (store.count(two) && (two == 4104 || two == 4106) && isAccepted(store[two]))) {
			return 264;
		}
		return 0;
	case 30:
		store.clear();
		return 0;
	case 31:
		return store.count(one) && isAccepted(store[one]) ? 264 : 0;
	default:	// 24 status, 32 latency
		return 0;
	}
}
