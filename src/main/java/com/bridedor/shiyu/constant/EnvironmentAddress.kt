/*
 * Holds short test environment keys and H5 base addresses for a development server, three test
 * offices and production.
 */
package com.bridedor.shiyu.constant

object EnvironmentAddress {

     /**
      * Each key is the suffix of the matching office constant; for example "237" pairs with
      * H5_TEST_NAME_OFFICE237.
      */
     const val Environment237 = "237"
     const val Environment249 = "249"
     const val Environment31130 = "31130"

     const val H5_DEVELOP_NAME = "http://office204.test-env.example:9205/jcactivity"
     const val H5_TEST_NAME_OFFICE237 = "https://office237.test-env.example/activity"
     const val H5_TEST_NAME_OFFICE249 = "http://office249.test-env.example:9205/jcactivity"
     const val H5_TEST_NAME_OFFICE31130 = "http://office31130.test-env.example:9205/activity"
     const val H5_PRODUCT_NAME = "https://a.prod-env.example"
}
