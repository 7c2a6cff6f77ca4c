/*
 * Stand-in for libgumball, the game's native engine, which is not rebuilt here. Each call that
 * com.zaldatec.start.Native declares prints one line with its name and arguments, and appends it
 * to engine.log in the files dir that BT was given, so that a run shows what the engine was told.
 */
#include <jni.h>
#include <stdarg.h>
#include <stdio.h>

static char s_logPath[4096];

static void say(const char *format, ...)
{
    char line[4096];
    va_list args;
    va_start(args, format);
    vsnprintf(line, sizeof line, format, args);
    va_end(args);
    printf("%s\n", line);
    fflush(stdout);
    FILE *log = s_logPath[0] ? fopen(s_logPath, "a") : NULL;
    if (log)
    {
        fprintf(log, "%s\n", line);
        fclose(log);
    }
}

/* Copies a Java string into buffer; null becomes "(null)". */
static const char *str(JNIEnv *env, jstring s, char *buffer, size_t size)
{
    if (!s)
    {
        return "(null)";
    }
    const char *chars = (*env)->GetStringUTFChars(env, s, NULL);
    snprintf(buffer, size, "%s", chars);
    (*env)->ReleaseStringUTFChars(env, s, chars);
    return buffer;
}

#define NATIVE(name, ...) JNIEXPORT void JNICALL Java_com_zaldatec_start_Native_##name(JNIEnv *env, jclass cls, ##__VA_ARGS__)
#define STR(s, buffer) str(env, s, buffer, sizeof buffer)
#define BOOL(b) ((b) ? "true" : "false")

NATIVE(BT, jobject activity, jstring apkPath, jstring filesDir)
{
    char apk[1024], files[1024];
    STR(apkPath, apk);
    snprintf(s_logPath, sizeof s_logPath, "%s/engine.log", STR(filesDir, files));
    say("BT %s %s", apk, files);
}

NATIVE(MP) { say("MP"); }
NATIVE(BP) { say("BP"); }
NATIVE(AU, jboolean isActive) { say("AU %s", BOOL(isActive)); }
NATIVE(OP) { say("OP"); }
NATIVE(OR) { say("OR"); }

NATIVE(AC, jint rotation, jfloat w, jfloat x, jfloat y, jfloat z)
{
    say("AC %d %g %g %g %g", rotation, w, x, y, z);
}

NATIVE(ISA, jboolean isAvailable) { say("ISA %s", BOOL(isAvailable)); }

NATIVE(IGR, jstring aName, jstring aPrice)
{
    char name[256], price[256];
    say("IGR %s %s", STR(aName, name), STR(aPrice, price));
}

NATIVE(IBR, jstring aName, jboolean isPurchased)
{
    char name[256];
    say("IBR %s %s", STR(aName, name), BOOL(isPurchased));
}

NATIVE(IRR, jstring aName)
{
    char name[256];
    say("IRR %s", STR(aName, name));
}

NATIVE(ICR, jstring aName, jboolean isConsumed)
{
    char name[256];
    say("ICR %s %s", STR(aName, name), BOOL(isConsumed));
}

NATIVE(OLR, jboolean isLoggedIn) { say("OLR %s", BOOL(isLoggedIn)); }

NATIVE(OUR, jstring aPlayerId, jstring aName)
{
    char id[256], name[256];
    say("OUR %s %s", STR(aPlayerId, id), STR(aName, name));
}

NATIVE(OPR, jstring aPlayerId, jintArray image, jint width, jint height)
{
    char id[256];
    jint first = 0;
    if (image && (*env)->GetArrayLength(env, image) > 0)
    {
        (*env)->GetIntArrayRegion(env, image, 0, 1, &first);
    }
    say("OPR %s %dx%d %08x", STR(aPlayerId, id), width, height, (unsigned) first);
}

NATIVE(OER, jstring aLeaderboard, jint aNumEntries)
{
    char board[256];
    say("OER %s %d", STR(aLeaderboard, board), aNumEntries);
}

NATIVE(OGR, jlong dest, jlong aScore) { say("OGR %lld %lld", (long long) dest, (long long) aScore); }
