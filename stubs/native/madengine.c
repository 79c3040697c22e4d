/*
 * Stand-in for libMADEngine, the native audio engine behind com.ixtenia.madengine (MADEngine,
 * MADPlayer, MADEffects), which can't be had. It holds only the native methods the app and its
 * tests reach, written from those callers. Built by the pom with the machine's gcc into
 * target/native/libMADEngine.so, found through java.library.path.
 *
 * - Engines, players and effects get distinct int handles (never reused).
 * - A player loads a WAV (PCM 8/16/24/32-bit or float, any channel count, mixed down to mono) from
 *   a path, starting at an offset and limited to a length (0 = to the end of the file), as loadAsync
 *   passes a raw resource inside the APK. It plays on the wall clock, reports position and duration
 *   in ms, seeks, pauses, toggles and stops at the end.
 * - startRecord(path) writes a WAV, 44.1 kHz 32-bit signed PCM mono, while recording (a thread adds
 *   the frames of the time passed every 10 ms and keeps the header up to date). The library engine
 *   writes what its playing players play; the microphone engine (MADEngine(true)) reads its input
 *   from the WAV named by the Java system property "madengine.mic.input", else records silence.
 * - Effects keep the parameters set on them; no DSP is done.
 */
#include <jni.h>
#include <pthread.h>
#include <stdint.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>
#include <time.h>

#define RATE 44100
#define MAX_OBJECTS 1024
#define MAX_LINKS 16

typedef struct {
    float *samples; /* mono, -1..1 */
    long frames;
    int rate;
} Audio;

typedef struct {
    int used;
    Audio audio;
    int playing;
    double base_ms;   /* position when the clock last (re)started */
    double started;   /* wall-clock seconds at that moment */
    int pitch_cents;
} Player;

typedef struct {
    int used;
    int mic;
    int players[MAX_LINKS], n_players;
    int effects[MAX_LINKS], n_effects;
    FILE *out;
    int recording;
    double rec_start;
    long written;     /* frames written in the current or last take */
    int take;         /* number of the current or last take */
    Audio input;      /* microphone input */
} Engine;

typedef struct {
    int used;
    int enabled;
    float params[8];
} Effect;

static Player players[MAX_OBJECTS];
static Engine engines[MAX_OBJECTS];
static Effect effects[MAX_OBJECTS];
static int n_players, n_engines, n_effects;
static pthread_mutex_t lock = PTHREAD_MUTEX_INITIALIZER;

static double now(void) {
    struct timespec ts;
    clock_gettime(CLOCK_MONOTONIC, &ts);
    return ts.tv_sec + ts.tv_nsec / 1e9;
}

static Player *player(int h) { return h >= 0 && h < n_players && players[h].used ? &players[h] : NULL; }
static Engine *engine(int h) { return h >= 0 && h < n_engines && engines[h].used ? &engines[h] : NULL; }
static Effect *effect(int h) { return h >= 0 && h < n_effects && effects[h].used ? &effects[h] : NULL; }

/* ---- WAV reading ---- */

static uint32_t le(const unsigned char *p, int n) {
    uint32_t v = 0;
    for (int i = n - 1; i >= 0; i--) v = v << 8 | p[i];
    return v;
}

static double sample_at(const unsigned char *p, int bits, int is_float) {
    if (is_float) { float f; memcpy(&f, p, 4); return f; }
    switch (bits) {
    case 8: return (p[0] - 128) / 128.0;
    case 16: return (int16_t)le(p, 2) / 32768.0;
    case 24: return ((int32_t)(le(p, 3) << 8)) / 2147483648.0;
    default: return (int32_t)le(p, 4) / 2147483648.0;
    }
}

/* Parses a RIFF/WAVE image; returns 0 on success. */
static int parse_wav(const unsigned char *b, long n, Audio *a) {
    if (n < 12 || memcmp(b, "RIFF", 4) || memcmp(b + 8, "WAVE", 4)) return -1;
    int format = 0, channels = 0, bits = 0, rate = 0;
    for (long p = 12; p + 8 <= n;) {
        long size = le(b + p + 4, 4), body = p + 8;
        if (!memcmp(b + p, "fmt ", 4) && size >= 16 && body + 16 <= n) {
            format = le(b + body, 2);
            channels = le(b + body + 2, 2);
            rate = le(b + body + 4, 4);
            bits = le(b + body + 14, 2);
            if (format == 0xFFFE && size >= 26 && body + 26 <= n) format = le(b + body + 24, 2);
        } else if (!memcmp(b + p, "data", 4)) {
            if (!channels || !bits || (format != 1 && format != 3)) return -1;
            if (body + size > n) size = n - body;
            int frame = channels * bits / 8;
            a->frames = size / frame;
            a->rate = rate;
            a->samples = calloc(a->frames ? a->frames : 1, sizeof(float));
            for (long f = 0; f < a->frames; f++) {
                double sum = 0;
                for (int c = 0; c < channels; c++)
                    sum += sample_at(b + body + f * frame + c * bits / 8, bits, format == 3);
                a->samples[f] = (float)(sum / channels);
            }
            return 0;
        }
        p = body + size + (size & 1);
    }
    return -1;
}

static int load_wav(const char *path, long offset, long length, Audio *a) {
    memset(a, 0, sizeof *a);
    FILE *f = fopen(path, "rb");
    if (!f) return -1;
    if (length <= 0) {
        fseek(f, 0, SEEK_END);
        length = ftell(f) - offset;
    }
    unsigned char *b = malloc(length > 0 ? length : 1);
    int rc = -1;
    if (length > 0 && fseek(f, offset, SEEK_SET) == 0) {
        long n = fread(b, 1, length, f);
        rc = parse_wav(b, n, a);
    }
    free(b);
    fclose(f);
    return rc;
}

/* Sample of a at time t seconds (0 outside it). */
static float audio_at(const Audio *a, double t) {
    long i = (long)(t * a->rate);
    return a->samples && i >= 0 && i < a->frames ? a->samples[i] : 0;
}

/* ---- player clock ---- */

static double duration_ms(Player *p) { return p->audio.rate ? p->audio.frames * 1000.0 / p->audio.rate : 0; }

/* Position in ms; a player that reaches the end stops there. */
static double position_ms(Player *p) {
    if (!p->playing) return p->base_ms;
    double pos = p->base_ms + (now() - p->started) * 1000.0, end = duration_ms(p);
    if (pos >= end) {
        p->playing = 0;
        p->base_ms = pos = end;
    }
    return pos;
}

static void set_playing(Player *p, int on) {
    if (on == p->playing) return;
    if (on) {
        if (p->base_ms >= duration_ms(p)) p->base_ms = 0;
        p->started = now();
        p->playing = 1;
    } else {
        p->base_ms = position_ms(p);
        p->playing = 0;
    }
}

/* ---- recording ---- */

static void wav_header(FILE *f, long frames) {
    unsigned char h[44];
    uint32_t data = (uint32_t)(frames * 4);
    memcpy(h, "RIFF", 4);
    for (int i = 0; i < 4; i++) h[4 + i] = (36 + data) >> (8 * i);
    memcpy(h + 8, "WAVEfmt ", 8); /* fmt chunk: size, PCM, mono, rate, byte rate, block, bits */
    uint32_t fmt[] = {16, 1 | 1 << 16, RATE, RATE * 4, 4 | 32 << 16};
    for (int k = 0; k < 5; k++)
        for (int i = 0; i < 4; i++) h[16 + 4 * k + i] = fmt[k] >> (8 * i);
    memcpy(h + 36, "data", 4);
    for (int i = 0; i < 4; i++) h[40 + i] = data >> (8 * i);
    fseek(f, 0, SEEK_SET);
    fwrite(h, 1, 44, f);
    fseek(f, 0, SEEK_END);
}

/* Writes the frames due up to time t. Called with the lock held. */
static void write_until(Engine *e, double t) {
    long target = (long)((t - e->rec_start) * RATE);
    if (target <= e->written) return;
    long n = target - e->written;
    double *mix = calloc(n, sizeof(double));
    if (e->mic) {
        for (long i = 0; i < n; i++) mix[i] = audio_at(&e->input, (e->written + i) / (double)RATE);
    } else {
        for (int k = 0; k < e->n_players; k++) {
            Player *p = player(e->players[k]);
            if (!p || !p->playing) continue;
            double at = position_ms(p) / 1000.0; /* where the player is now: the chunk ends there */
            for (long i = 0; i < n; i++) mix[i] += audio_at(&p->audio, at - (n - i) / (double)RATE);
        }
    }
    int32_t *buf = malloc(n * sizeof(int32_t));
    for (long i = 0; i < n; i++) {
        double v = mix[i] > 1 ? 1 : mix[i] < -1 ? -1 : mix[i];
        buf[i] = (int32_t)(v * 2147483647.0);
    }
    fwrite(buf, sizeof(int32_t), n, e->out);
    free(buf);
    free(mix);
    e->written = target;
    wav_header(e->out, e->written);
    fflush(e->out);
}

typedef struct {
    Engine *e;
    int take;
} Job;

/* Adds the frames due every 10 ms until its take ends. */
static void *record_loop(void *arg) {
    Job job = *(Job *)arg;
    free(arg);
    for (;;) {
        struct timespec ts = {0, 10 * 1000 * 1000};
        nanosleep(&ts, NULL);
        pthread_mutex_lock(&lock);
        int on = job.e->recording && job.e->take == job.take;
        if (on) write_until(job.e, now());
        pthread_mutex_unlock(&lock);
        if (!on) return NULL;
    }
}

/* Ends a take: writes the frames up to now and closes the file. Called with the lock held. */
static void stop_record(Engine *e) {
    if (!e->recording) return;
    write_until(e, now());
    e->recording = 0;
    fclose(e->out);
    e->out = NULL;
}

static char *mic_input_path(JNIEnv *env) {
    jclass system = (*env)->FindClass(env, "java/lang/System");
    jmethodID get = (*env)->GetStaticMethodID(env, system, "getProperty", "(Ljava/lang/String;)Ljava/lang/String;");
    jstring value = (*env)->CallStaticObjectMethod(env, system, get, (*env)->NewStringUTF(env, "madengine.mic.input"));
    if (!value) return NULL;
    const char *s = (*env)->GetStringUTFChars(env, value, NULL);
    char *copy = strdup(s);
    (*env)->ReleaseStringUTFChars(env, value, s);
    return copy;
}

/* ---- handles ---- */

#define NEW_HANDLE(table, count)                                   \
    pthread_mutex_lock(&lock);                                     \
    int h = count < MAX_OBJECTS ? count++ : -1;                    \
    if (h >= 0) { memset(&table[h], 0, sizeof table[h]); table[h].used = 1; } \
    pthread_mutex_unlock(&lock);                                   \
    return h;

#define COMMA ,
#define JNI(cls, name) JNICALL Java_com_ixtenia_madengine_##cls##_##name
#define FX(cls, name) JNICALL Java_com_ixtenia_madengine_MADEffects_##cls##_##name

/* ---- MADEngine ---- */

static int new_engine(int mic) {
    pthread_mutex_lock(&lock);
    int h = n_engines < MAX_OBJECTS ? n_engines++ : -1;
    if (h >= 0) {
        memset(&engines[h], 0, sizeof engines[h]);
        engines[h].used = 1;
        engines[h].mic = mic;
    }
    pthread_mutex_unlock(&lock);
    return h;
}

JNIEXPORT jint JNI(MADEngine, MADEngineCpp)(JNIEnv *env, jobject self) { return new_engine(0); }

JNIEXPORT jint JNI(MADEngine, MADEngineWithMicInputCpp)(JNIEnv *env, jobject self, jboolean mic) { return new_engine(mic); }

JNIEXPORT void JNI(MADEngine, delete)(JNIEnv *env, jobject self, jint h) {
    pthread_mutex_lock(&lock);
    Engine *e = engine(h);
    if (e) {
        stop_record(e);
        free(e->input.samples);
        e->used = 0;
    }
    pthread_mutex_unlock(&lock);
}

static void link_to(int *list, int *count, int h) {
    for (int i = 0; i < *count; i++)
        if (list[i] == h) return;
    if (*count < MAX_LINKS) list[(*count)++] = h;
}

JNIEXPORT void JNI(MADEngine, addPlayerCpp)(JNIEnv *env, jobject self, jint h, jint p) {
    pthread_mutex_lock(&lock);
    Engine *e = engine(h);
    if (e && player(p)) link_to(e->players, &e->n_players, p);
    pthread_mutex_unlock(&lock);
}

JNIEXPORT void JNI(MADEngine, addEffectCpp)(JNIEnv *env, jobject self, jint h, jint fx) {
    pthread_mutex_lock(&lock);
    Engine *e = engine(h);
    if (e && effect(fx)) link_to(e->effects, &e->n_effects, fx);
    pthread_mutex_unlock(&lock);
}

JNIEXPORT void JNI(MADEngine, startRecordCpp)(JNIEnv *env, jobject self, jint h, jstring jpath) {
    char *input = mic_input_path(env);
    const char *path = (*env)->GetStringUTFChars(env, jpath, NULL);
    pthread_mutex_lock(&lock);
    Engine *e = engine(h);
    if (e) {
        stop_record(e);
        free(e->input.samples);
        memset(&e->input, 0, sizeof e->input);
        if (e->mic && input && load_wav(input, 0, 0, &e->input) != 0)
            fprintf(stderr, "MADEngine stand-in: can't read microphone input %s\n", input);
        e->out = fopen(path, "wb");
        e->written = 0;
        if (e->out) {
            wav_header(e->out, 0);
            e->rec_start = now();
            e->recording = 1;
            Job *job = malloc(sizeof *job);
            *job = (Job){e, ++e->take};
            pthread_t thread;
            pthread_create(&thread, NULL, record_loop, job);
            pthread_detach(thread);
        }
    }
    pthread_mutex_unlock(&lock);
    (*env)->ReleaseStringUTFChars(env, jpath, path);
    free(input);
}

JNIEXPORT void JNI(MADEngine, stopRecordCpp)(JNIEnv *env, jobject self, jint h) {
    pthread_mutex_lock(&lock);
    Engine *e = engine(h);
    if (e) stop_record(e);
    pthread_mutex_unlock(&lock);
}

JNIEXPORT jboolean JNI(MADEngine, isRecordingCpp)(JNIEnv *env, jobject self, jint h) {
    pthread_mutex_lock(&lock);
    Engine *e = engine(h);
    int r = e && e->recording;
    pthread_mutex_unlock(&lock);
    return r;
}

/* Seconds of the current take, or of the last one once stopped. */
JNIEXPORT jfloat JNI(MADEngine, getRecordingTimeCpp)(JNIEnv *env, jobject self, jint h) {
    pthread_mutex_lock(&lock);
    Engine *e = engine(h);
    double t = !e ? 0 : e->recording ? now() - e->rec_start : e->written / (double)RATE;
    pthread_mutex_unlock(&lock);
    return (jfloat)t;
}

/* ---- MADPlayer ---- */

JNIEXPORT jint JNI(MADPlayer, MADPlayerCpp)(JNIEnv *env, jobject self) { NEW_HANDLE(players, n_players) }

JNIEXPORT void JNI(MADPlayer, delete)(JNIEnv *env, jobject self, jint h) {
    pthread_mutex_lock(&lock);
    Player *p = player(h);
    if (p) {
        free(p->audio.samples);
        p->used = 0;
    }
    pthread_mutex_unlock(&lock);
}

JNIEXPORT void JNI(MADPlayer, load)(JNIEnv *env, jobject self, jint h, jstring jpath, jint offset, jint size,
                                    jboolean memory) {
    Audio a = {0};
    const char *path = jpath ? (*env)->GetStringUTFChars(env, jpath, NULL) : NULL;
    if (!path || load_wav(path, offset, size, &a) != 0)
        fprintf(stderr, "MADPlayer stand-in: can't load %s\n", path ? path : "(null)");
    if (path) (*env)->ReleaseStringUTFChars(env, jpath, path);
    pthread_mutex_lock(&lock);
    Player *p = player(h);
    if (p) {
        free(p->audio.samples);
        p->audio = a;
        p->playing = 0;
        p->base_ms = 0;
    } else {
        free(a.samples);
    }
    pthread_mutex_unlock(&lock);
}

#define PLAYER_CALL(type, name, args, body)                            \
    JNIEXPORT type JNI(MADPlayer, name)(JNIEnv *env, jobject self, jint h args) { \
        pthread_mutex_lock(&lock);                                     \
        Player *p = player(h);                                         \
        type r = 0;                                                    \
        if (p) { body; }                                               \
        pthread_mutex_unlock(&lock);                                   \
        return r;                                                      \
    }

#define PLAYER_DO(name, args, body)                                    \
    JNIEXPORT void JNI(MADPlayer, name)(JNIEnv *env, jobject self, jint h args) { \
        pthread_mutex_lock(&lock);                                     \
        Player *p = player(h);                                         \
        if (p) { body; }                                               \
        pthread_mutex_unlock(&lock);                                   \
    }

PLAYER_DO(playCpp, COMMA jboolean sync, set_playing(p, 1))
PLAYER_DO(pauseCpp, , set_playing(p, 0))
PLAYER_DO(togglePlayback, , position_ms(p); set_playing(p, !p->playing))
PLAYER_CALL(jboolean, isPlayingCpp, , position_ms(p); r = p->playing)
PLAYER_DO(setPosition, COMMA jdouble ms COMMA jboolean scratch COMMA jboolean play,
          double end = duration_ms(p);
          p->base_ms = ms < 0 ? 0 : ms > end ? end : ms;
          p->started = now())
PLAYER_CALL(jdouble, getPositionMs, , r = position_ms(p))
PLAYER_CALL(jdouble, getDurationMs, , r = duration_ms(p))
PLAYER_DO(setPitchShiftCents, COMMA jint cents, p->pitch_cents = cents)
PLAYER_CALL(jint, getPitchShiftCents, , r = p->pitch_cents)

/* ---- effects: each keeps its enabled flag and parameters by slot ---- */

#define EFFECT_BASICS(cls, ctor)                                                          \
    JNIEXPORT jint FX(cls, ctor)(JNIEnv *env, jobject self) { NEW_HANDLE(effects, n_effects) } \
    JNIEXPORT void FX(cls, delete)(JNIEnv *env, jobject self, jint h) {                   \
        pthread_mutex_lock(&lock);                                                        \
        if (effect(h)) effects[h].used = 0;                                               \
        pthread_mutex_unlock(&lock);                                                      \
    }                                                                                     \
    JNIEXPORT void FX(cls, setEnabledCpp)(JNIEnv *env, jobject self, jint h, jboolean on) { \
        pthread_mutex_lock(&lock);                                                        \
        if (effect(h)) effects[h].enabled = on;                                           \
        pthread_mutex_unlock(&lock);                                                      \
    }                                                                                     \
    JNIEXPORT jboolean FX(cls, getEnabledCpp)(JNIEnv *env, jobject self, jint h) {        \
        pthread_mutex_lock(&lock);                                                        \
        jboolean r = effect(h) && effects[h].enabled;                                     \
        pthread_mutex_unlock(&lock);                                                      \
        return r;                                                                         \
    }

#define EFFECT_PARAM(cls, set, get, slot)                                                 \
    JNIEXPORT void FX(cls, set)(JNIEnv *env, jobject self, jint h, jfloat v) {            \
        pthread_mutex_lock(&lock);                                                        \
        if (effect(h)) effects[h].params[slot] = v;                                       \
        pthread_mutex_unlock(&lock);                                                      \
    }                                                                                     \
    JNIEXPORT jfloat FX(cls, get)(JNIEnv *env, jobject self, jint h) {                    \
        pthread_mutex_lock(&lock);                                                        \
        jfloat r = effect(h) ? effects[h].params[slot] : 0;                               \
        pthread_mutex_unlock(&lock);                                                      \
        return r;                                                                         \
    }

EFFECT_BASICS(MAD3BandEQEffect, MAD3BandEQEffectCpp)

JNIEXPORT void FX(MAD3BandEQEffect, setGainCpp)(JNIEnv *env, jobject self, jint h, jint band, jfloat v) {
    pthread_mutex_lock(&lock);
    if (effect(h) && band >= 0 && band < 3) effects[h].params[band] = v;
    pthread_mutex_unlock(&lock);
}

JNIEXPORT jfloat FX(MAD3BandEQEffect, getGainCpp)(JNIEnv *env, jobject self, jint h, jint band) {
    pthread_mutex_lock(&lock);
    jfloat r = effect(h) && band >= 0 && band < 3 ? effects[h].params[band] : 0;
    pthread_mutex_unlock(&lock);
    return r;
}

EFFECT_BASICS(MADReverbEffect, MADReverbEffectsCpp)
EFFECT_PARAM(MADReverbEffect, setDryCpp, getDryCpp, 0)
EFFECT_PARAM(MADReverbEffect, setWetCpp, getWetCpp, 1)
EFFECT_PARAM(MADReverbEffect, setMixCpp, getMixCpp, 2)
EFFECT_PARAM(MADReverbEffect, setWidthCpp, getWidthCpp, 3)
EFFECT_PARAM(MADReverbEffect, setRoomSizeCpp, getRoomSizeCpp, 4)

EFFECT_BASICS(MADChoirEffect, MADChoirEffectCpp)
EFFECT_PARAM(MADChoirEffect, setMixCpp, getMixCpp, 0)
EFFECT_PARAM(MADChoirEffect, setDepthCpp, getDepthCpp, 1)
EFFECT_PARAM(MADChoirEffect, setFrequencyCpp, getFrequencyCpp, 2)

EFFECT_BASICS(MADEchoEffect, MADEchoEffectCpp)
EFFECT_PARAM(MADEchoEffect, setMixCpp, getMixCpp, 0)
EFFECT_PARAM(MADEchoEffect, setBeatsCpp, getBeatsCpp, 1)
EFFECT_PARAM(MADEchoEffect, setDecayCpp, getDecayCpp, 2)

EFFECT_BASICS(MADFlangerEffect, MADFlangerEffectCpp)
EFFECT_PARAM(MADFlangerEffect, setDepthCpp, getDepthCpp, 0)
EFFECT_PARAM(MADFlangerEffect, setLFOBeatsCpp, getLFOBeatsCpp, 1)

EFFECT_BASICS(MADCompressorEffect, MADCompressorEffectCpp)
