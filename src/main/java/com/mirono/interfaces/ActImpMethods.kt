/*
 * Declares two setup calls for implementers, one to initialize variables and one to load data.
 */
package com.mirono.interfaces

interface ActImpMethods {
    fun initVariable()
    fun loadData()
}
