package com.allevan.event.dao

import a1.o_2

import bm.m_2

import db.CompanionDao

import document.DocumentsDao

import favorite.FavoriteDao

import kotlinx.coroutines.flow.e1_2

import news.NewsDao

import performer.PerformersDao

import session.SessionDao

abstract class EventDatabase : o_2() {
    /**
     * Typed nullable, so every reader of stateFlow must handle null as well as an EventDatabase
     * instance.
     */
    companion object {
        // Starts out empty (null)
        @JvmField
        val stateFlow: e1_2<EventDatabase?> = m_2.e(null)
    }

    /**
     * Subclasses supply each DAO.
     */
    abstract fun getSessionDao(): SessionDao
    abstract fun getFavoriteDao(): FavoriteDao
    abstract fun getNewsDao(): NewsDao
    abstract fun getPerformersDao(): PerformersDao
    abstract fun getDocumentsDao(): DocumentsDao
    abstract fun getCompanionDao(): CompanionDao
}
