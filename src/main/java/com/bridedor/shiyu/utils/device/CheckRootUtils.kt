/*
 * Decides whether the device looks rooted by running several independent checks, any single one of
 * which is enough. isRoot tests the ro.secure system property, read by reflection, and looks for
 * su binaries at fixed paths. It also tests whether a file in /data can be written and read back,
 * and asks the package manager for known root and root-hiding packages. The helpers catch their
 * own exceptions and return a neutral value, so a check that fails counts as not rooted.
 */
package com.bridedor.shiyu.utils.device

import android.content.Context
import com.bridedor.shiyu.init.CommonInit
import com.bridedor.shiyu.suger.logger
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream

object CheckRootUtils {

    /**
     * root包名
     */
    private val knownRootPackages =
            listOf("com.noshufou.android.su", "com.noshufou.android.su.elite", "eu.chainfire.supersu",
                    "com.koushikdutta.superuser", "com.thirdparty.superuser", "com.yellowes.su")

    /**
     * root隐藏软件
     */
    private val knownRootCloakers =
            listOf(
                    "com.devadvance.rootcloak", "com.devadvance.rootcloakplus", "de.robv.android.xposed.installer",
                    "com.saurik.substrate", "com.zachspong.temprootremovejb", "com.amphoras.hidemyroot",
                    "com.amphoras.hidemyrootadfree", "com.formyhm.hiderootPremium", "com.formyhm.hideroot")


    /**
     * root检测
     */
    fun isRoot():Boolean{
        // The || chain stops at the first positive check, so later checks, including the package
        // manager queries, are skipped once one succeeds.
        return (getRoSecureProp() == 0 ||
                isSUExist() ||
                checkAccessRootData() ||
                isPackageInstalled(knownRootPackages, CommonInit.getInstance().context) ||
                isPackageInstalled(knownRootCloakers, CommonInit.getInstance().context))

    }

    /**
     * 方法一： 反射获取 ro.secure
     * @return  1 安全， 0危险（不安全）
     */
    private fun getRoSecureProp():Int{
        var roSecureObj :String?=null
        // A null value, which getProperty returns when reflection fails, falls through to 1,
        // meaning safe.
        roSecureObj = getProperty("ro.secure")
        if (roSecureObj == null) {
            return 1
        } else {
            // Only the exact string "0" counts as unsafe; "1", an empty string or any other value
            // returns 1.
            if ("0"==roSecureObj) {
                return 0
            } else {
                return 1
            }

        }
    }

    /**
     * 方法二：
     * @return true 异常，false正常
     */
    private fun isSUExist():Boolean{
        var count = 0
        var kSuSearchPaths = arrayOf("/system/app/Superuser.apk",
                "/sbin/su",
                "/system/bin/su",
                "/system/xbin/su",
                "/data/local/xbin/su",
                "/data/local/bin/su",
                "/system/sd/xbin/su",
                "/system/bin/failsafe/su",
                "/data/local/su",
                "/su/bin/su")

        // Returns true at the first path that exists and false only after all ten paths are
        // missing.
        while (count < kSuSearchPaths.size){
            val su = kSuSearchPaths[count]
            if (File(su).exists()){
                return true
            }else{
                count++
            }
        }
        return false
    }

    private fun getProperty(propName:String?):String?{
        try {
            // SystemProperties is not public API, so its static get(String) is looked up by
            // reflection.
            val getMethod = Class.forName("android.os.SystemProperties").getMethod("get", String::class.java)
            // The receiver is null because get is static.
            val invoke = getMethod.invoke(null, propName)
            return invoke as String?
        }catch (e:Exception){
            e.printStackTrace()
        }catch (e:Throwable){
        }
        return null
    }

    /**
     * 方法三：
     * @return true 异常，false正常
     */
    @Synchronized
    fun checkAccessRootData(): Boolean {
        // @Synchronized keeps concurrent callers from interleaving their writes and reads of the
        // same test file.
        var mbAccessRoot = false

        try {
            // The write result is only logged, and the decision rests solely on the read-back
            // below.
            if(writeFile("/data/su_test", "test_ok")){
                logger("写入成功")
            }else{
                logger("写入失败")
            }

            // Reading back exactly "test_ok" shows the app could write to /data itself, which is
            // taken as root access.
            if ("test_ok" == readFile("/data/su_test")) {

                mbAccessRoot = true
            }
        }catch (e:Exception){
            e.printStackTrace()
        }
        return mbAccessRoot
    }

    private fun writeFile(fileName:String,message:String):Boolean{
        try {
            val os = FileOutputStream(fileName)
            os.write(message.toByteArray())
            os.close()
            return true
        }catch (e:Exception){
            e.printStackTrace()
        }
        return false
    }

    private fun readFile(fileName:String):String?{
        var file_name = File(fileName)
        var data:ByteArray? = null
        try {
            val inStream = FileInputStream(file_name)
            var buffer = ByteArray(1024)
            var outSteam = ByteArrayOutputStream()
            // use closes the input stream once read returns -1 at end of file.
            inStream.use {
                while (true){
                    val len = inStream.read(buffer)
                    if (len!=-1){
                        outSteam.write(buffer,0,len)
                    }else{
                        break
                    }
                }
            }
            data = outSteam.toByteArray()
            // The bytes are decoded with the platform default charset before being compared with
            // "test_ok".
            return String(data)
        }catch (e:Exception){
            e.printStackTrace()
        }
        return null
    }


    /**
     * getPackageInfo throws for a package that is not installed, and the catch moves on to the
     * next name. The method returns true at the first installed one and false for an empty list.
     */
    private fun isPackageInstalled(pkgList: List<String>, context: Context): Boolean {
        for (pkg in pkgList) {
            try {
                context.packageManager.getPackageInfo(pkg, 0)
                return true
            } catch (e: Exception) {
            }
        }
        return false
    }
}
