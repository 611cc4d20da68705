/*
 * Data class that groups invite count, code and URL, total integral and a list of InviteRecord
 * entries.
 */
package com.melvolio.mine_module.bean

data class InviteBean (
    val invitationNum: String,
    val inviteCode: String,
    val records: List<InviteRecord>,
    val registeredUrl: String,
    val totalIntegral: String){
}
