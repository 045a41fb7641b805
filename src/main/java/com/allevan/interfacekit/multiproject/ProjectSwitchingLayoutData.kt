/*
 * Decodes a project-switching layout's params. The project, its title text and the screen name are
 * required; the onboarding analytics are optional. It is also a condition parameter, so it
 * supplies its own serializer to be encoded by itself.
 */
package com.allevan.interfacekit.multiproject

import condition.ConditionParameter
import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable

/**
 * The params of a project-switching layout: the project to switch to, the screen's analytics name, and
 * the onboarding analytics where the switch is part of an onboarding.
 */
@Serializable
data class ProjectSwitchingLayoutData(
    val project: Project,
    val screen: Screen,
    val onboardingAnalytics: OnboardingAnalytics? = null,
) : ConditionParameter<ProjectSwitchingLayoutData> {

    /**
     * Companion.serializer() is the serializer the serialization plugin generates for this class.
     */
    override fun serializer(): KSerializer<ProjectSwitchingLayoutData> = Companion.serializer()

    /** A project by its id in the content server, and its title. */
    @Serializable
    data class Project(val id: String, val title: Title)

    @Serializable
    data class Title(val text: String)

    @Serializable
    data class Screen(val name: String)

    @Serializable
    data class OnboardingAnalytics(val name: String, val displayName: String)
}
