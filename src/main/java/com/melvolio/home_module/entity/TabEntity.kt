/*
 * Empty class with no fields or behaviour of its own.
 */
package com.melvolio.home_module.entity

class TabEntity
