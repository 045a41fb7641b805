package com.allevan.core.content.projectswitcher

/** The project to switch to, and where its content is served. */
data class ProjectParams(val project: String, val environmentConfig: EnvironmentConfig)

/** Where a project's OTA content is: the content server at [url], and the [project]'s id there. */
data class EnvironmentConfig(val url: String, val project: String)
