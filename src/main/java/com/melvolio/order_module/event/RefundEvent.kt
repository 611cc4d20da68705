package com.melvolio.order_module.event

/**
 * Describe: 退款、申请售后
 */

class RefundEvent
