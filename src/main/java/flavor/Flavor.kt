/*
 * Two flavor checks forwarded to AppFlavor; custom means not the main app.
 */
package flavor

import app.common.AppFlavor

fun isCustomFlavor() = !AppFlavor.isMainApp()
fun mainIntent() = AppFlavor.getMainIntent()
