/*
 * Holds the two document URLs used by the agreement screen.
 */
package com.melvolio.shop_h5_module.bean

data class PaperworkLinkVoBean(
    val userAgreementUrl: String,
    val userPrivacyPolicyUrl: String
)
