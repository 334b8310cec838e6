/*
 * Groups Gson-deserialized filter options into type, ambience, budget and other lists and turns
 * ids into display names in the language chosen by isFr. getFilters looks up a place's type and
 * budget ids in these lists to build a short label, and reset empties all four lists in place.
 */
package com.jalnolin.barnaby.models

import com.google.gson.annotations.SerializedName

data class Filters(
    @SerializedName("type")
    val type: ArrayList<Filter> = arrayListOf(),

    @SerializedName("ambience")
    val ambiance: ArrayList<Filter> = arrayListOf(),


    @SerializedName("budget")
    val budget: ArrayList<Filter> = arrayListOf(),

    @SerializedName("other")
    val other: ArrayList<Filter> = arrayListOf(),

    val isFr: Boolean = true
) {
    private fun getTypeByID(id: Int): String {
        return getName(type.find { it.id == id })
    }

    private fun getAmbianceByID(id: Int): String {
        return getName(ambiance.find { it.id == id })
    }

    private fun getBudgetByID(id: Int): String {
        return getName(budget.find { it.id == id })
    }

    private fun getOtherByID(id: Int): String {
        return getName(other.find { it.id == id })
    }

    fun getFilters(place: Place): String {
        var typeText: String? = null
        var budgetText: String? = null

        // Only the first entry of each list is looked up, and later entries are ignored.
        if (place.type_filter.isNotEmpty()) typeText = getTypeByID(place.type_filter[0].toInt())
        if (place.budget_filter.isNotEmpty()) budgetText = getBudgetByID(place.budget_filter[0].toInt())


        // For example, type "Bar" and budget "Cheap" give "Bar • Cheap"; with neither present the
        // result is an empty string.
        if (typeText != null && budgetText != null) return "$typeText • $budgetText"
        else if (typeText != null && budgetText == null) return typeText
        else if (typeText == null && budgetText != null) return budgetText

        return ""
    }


    fun reset() {
        type.clear()
        ambiance.clear()
        budget.clear()
        other.clear()
    }

    /**
     * A null filter, as from an id with no match, maps to an empty string rather than null.
     */
    fun getName(filter: Filter?): String {
        if (filter == null) return ""
        return if (isFr) filter.name_fr else filter.name_en
    }
}
