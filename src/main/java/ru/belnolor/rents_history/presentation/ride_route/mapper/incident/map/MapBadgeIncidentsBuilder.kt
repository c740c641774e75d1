/*
 * Renders an incident badge to a bitmap. It configures one inflated marker view with the badge
 * text and selection state, measures it at its natural size, lays it out and draws it onto a
 * transparent bitmap of that size. The binding and corner radius are created lazily once and then
 * reused, so each call overwrites the previous badge's text and state; the bitmap is complete
 * before the method returns.
 */
package ru.belnolor.rents_history.presentation.ride_route.mapper.incident.map

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import androidx.core.content.ContextCompat
import ru.belnolor.design_system.Corner
import ru.belnolor.design_system.Dimens
import ru.belnolor.design_system.buildColor
import ru.belnolor.design_system.data.ColorParams
import ru.belnolor.rents_history.R
import ru.belnolor.rents_history.databinding.ViewMapBadgeIncidentsMarkerBinding
import ru.belnolor.rents_history.domain.entity.IncidentData
import ru.belnolor.util.android.utils.drawable.DrawableCorners
import ru.belnolor.util.android.utils.drawable.DrawableParams
import ru.belnolor.util.android.utils.drawable.DrawableStroke
import ru.belnolor.util.android.utils.drawable.buildDrawable

/**
 * [MapBadgeIncidentsBuilder] - билдер для создания Bitmap с Text внутри
 */
internal class MapBadgeIncidentsBuilder(private val context: Context) {

    private val cornerRadius by lazy { Corner.componentBadge() }

    private val binding by lazy {
        ViewMapBadgeIncidentsMarkerBinding.inflate(LayoutInflater.from(context))
    }

    private fun createBadgeView(
        badge: IncidentData.Item.Badge,
        isSelected: Boolean
    ): View {
        // Colours and background are rebuilt on each call from default and selected colour pairs;
        // setting isSelected on the text and the background below picks which colour of each pair
        // applies.
        binding.badgeText.setTextColor(
            binding.badgeText.buildColor(
                ColorParams(defaultColor = R.color.g, selected = R.color.m)
            )
        )
        binding.badgeText.text = badge.map.value
        binding.badgeText.isSelected = isSelected
        binding.badgeBackground.background = binding.badgeBackground.buildDrawable(
            DrawableParams(
                defaultColor = R.color.c,
                corners = DrawableCorners(cornerRadius),
                stroke = DrawableStroke(
                    width = Dimens.labelStroke,
                    default = R.color.g,
                    selected = R.color.m
                )
            )
        )
        binding.badgeBackground.isSelected = isSelected
        return binding.root
    }

    /**
     * [measureSpec] - SizeSpec без указания размера
     */
    private val measureSpec = View.MeasureSpec.makeMeasureSpec(
        0, View.MeasureSpec.UNSPECIFIED
    )

    /**
     * [createBadgeBitmap] - создание bitmap с Text.
     * @param badge - данные бейджа
     * @return - Bitmap с Text внутри
     */
    fun createBadgeBitmap(badge: IncidentData.Item.Badge, isSelected: Boolean): Bitmap {
        val view = createBadgeView(badge = badge, isSelected)
        // An UNSPECIFIED spec in both directions lets the view take the size its content needs;
        // layout must follow measure so the view draws within those bounds.
        view.measure(measureSpec, measureSpec)
        val width = view.measuredWidth
        val height = view.measuredHeight
        view.layout(0, 0, width, height)

        // A view that measures zero in either dimension makes createBitmap throw; the explicit
        // transparent erase keeps the area outside the rounded background see-through.
        val bmp = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        bmp.eraseColor(Color.TRANSPARENT)
        view.draw(Canvas(bmp))
        return bmp
    }
}
