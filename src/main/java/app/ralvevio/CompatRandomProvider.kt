/*
 * Picks the random source. On SDK 34 or newer, or when the level can't be read, it uses a
 * thread-local platform generator; otherwise it uses the parent's.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.ralvevio

import app.compat.ThrowableCompat
import kotlin.random.Random

open class CompatRandomProvider : ThrowableCompat() {

    override fun getRandom(): Random {
        if (isSdkAtLeast(34)) {
            return kotlin.random.jdk8.PlatformThreadLocalRandom()
        }
        return super.getRandom()
    }

    private fun isSdkAtLeast(target: Int): Boolean {
        val sdk = SdkVersion.sdkInt
        if (sdk == null) {
            return true
        }
        return sdk >= target
    }

    private object SdkVersion {
        /**
         * Read by reflection; a missing class, a non-Int value or a value of zero or less gives
         * null.
         */
        val sdkInt: Int? = runCatching {
            val value = Class.forName("android.os.Build\$VERSION").getField("SDK_INT").get(null)
            (value as? Int)?.takeIf { it > 0 }
        }.getOrNull()
    }
}
