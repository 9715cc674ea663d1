// Stand-in for the MSA OAID SDK's IdSupplier.
package com.bun.miitmdid.interfaces

interface IdSupplier {
    val oaid: String
}
