package com.bridedor.shiyu.constant

/**
 * Holds three agreement type codes, each matched as an exact, case-sensitive string.
 */
object AgreementType {
    const val UserPrivacy = "UserPrivacy"

    const val SecretDeal = "SecretDeal"

    const val TYPE_USER_CERTIFICATION = "UserCertification"
}
