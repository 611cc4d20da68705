/*
 * Empty type whose class alone selects the rule row's binder.
 */
package com.melvolio.home_module.entity

class RuleEntity
