// Stand-in for androidx.appcompat (served only as an AAR).
package androidx.appcompat.app

import android.app.Activity

open class AppCompatActivity : Activity()
