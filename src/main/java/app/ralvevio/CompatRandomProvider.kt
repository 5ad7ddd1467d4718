package app.ralvevio

import S3.a_2
import kotlin.random.c_2

open class CompatRandomProvider : a_2() {

    override fun b(): c_2 {
        if (isSdkAtLeast(34)) {
            return Z3.a_2()
        }
        return super.b()
    }

    private fun isSdkAtLeast(target: Int): Boolean {
        val sdk = SdkVersion.sdkInt
        // SDK_INT that cannot be read, or is not positive, counts as at least the target.
        if (sdk == null) {
            return true
        }
        return sdk >= target
    }

    private object SdkVersion {
        val sdkInt: Int? = runCatching {
            val value = Class.forName("android.os.Build\$VERSION").getField("SDK_INT").get(null)
            (value as? Int)?.takeIf { it > 0 }
        }.getOrNull()
    }
}
