package com.bridedor.shiyu.utils.permission.rxpermission

import android.app.Activity
import android.content.pm.PackageManager
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.subjects.PublishSubject

/**
 * 用 Observable 申请运行时权限：已全部授予时直接返回结果，否则通过一个无界面的 Fragment 弹系统申请框。
 */
class RxPermissions(private val activity: Activity) {

    /** 全部授予才算 granted */
    fun requestEachCombined(vararg permissions: String): Observable<Permission> =
        request(permissions).map { list ->
            Permission(
                list.joinToString { it.name },
                list.all { it.granted },
                list.any { it.shouldShowRequestPermissionRationale },
            )
        }

    /** 任一授予即算 granted */
    fun requestAnyCombined(vararg permissions: String): Observable<Permission> =
        request(permissions).map { list ->
            Permission(
                list.joinToString { it.name },
                list.any { it.granted },
                list.any { it.shouldShowRequestPermissionRationale },
            )
        }

    private fun current(permissions: Array<out String>): List<Permission> = permissions.map {
        Permission(
            it,
            ContextCompat.checkSelfPermission(activity, it) == PackageManager.PERMISSION_GRANTED,
            ActivityCompat.shouldShowRequestPermissionRationale(activity, it),
        )
    }

    private fun request(permissions: Array<out String>): Observable<List<Permission>> {
        val now = current(permissions)
        val fm = (activity as? FragmentActivity)?.supportFragmentManager
        if (now.all { it.granted } || fm == null || fm.isStateSaved) return Observable.just(now)
        val fragment = fm.findFragmentByTag(TAG) as? RequestFragment
            ?: RequestFragment().also { fm.beginTransaction().add(it, TAG).commitNow() }
        return fragment.request(permissions).map { if (it.isEmpty()) current(permissions) else it }
    }

    /** 代为申请权限并接收结果的无界面 Fragment */
    class RequestFragment : Fragment() {
        private val pending = HashMap<Int, PublishSubject<List<Permission>>>()
        private var nextCode = 1

        fun request(permissions: Array<out String>): Observable<List<Permission>> {
            val code = nextCode++
            val subject = PublishSubject.create<List<Permission>>()
            pending[code] = subject
            @Suppress("DEPRECATION")
            requestPermissions(arrayOf(*permissions), code)
            return subject.take(1)
        }

        @Deprecated("Deprecated in Java")
        override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
            val subject = pending.remove(requestCode) ?: return
            subject.onNext(permissions.mapIndexed { i, name ->
                Permission(
                    name,
                    grantResults.getOrNull(i) == PackageManager.PERMISSION_GRANTED,
                    shouldShowRequestPermissionRationale(name),
                )
            })
            subject.onComplete()
        }
    }

    companion object {
        private const val TAG = "RxPermissionsFragment"
    }
}
