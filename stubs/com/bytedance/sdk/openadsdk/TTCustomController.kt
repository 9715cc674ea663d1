// Stand-in for Pangle's TTCustomController: the app's privacy controller extends it.
package com.bytedance.sdk.openadsdk

abstract class TTCustomController
