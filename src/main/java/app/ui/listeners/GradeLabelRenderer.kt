package app.ui.listeners

import android.graphics.Canvas
import charts.components.XAxisSettings
import charts.render.AxisLabelRenderer
import charts.utils.AnchorPoint
import charts.utils.ChartViewport
import charts.utils.ValueTransformer

class GradeLabelRenderer(
  viewPortHandler: ChartViewport,
  xAxis: XAxisSettings,
  trans: ValueTransformer,
  private val labelPositions: FloatArray,
) : AxisLabelRenderer(viewPortHandler, xAxis, trans) {
  /**
   * Labels are drawn only where the tick's pixel x falls inside the viewport, and their text comes
   * from the chart value, not the pixel.
   */
  override fun drawLabels(c: Canvas, fixedPosition: Float, anchor: AnchorPoint) {
    val conf = xAxis
    val labelRotationAngleDegrees = conf.labelRotationAngle
    // Holds x,y pairs with y left at 0, e.g. labelPositions [2, 3] becomes [2, 0, 3, 0] before the
    // in-place pixel conversion.
    val positions = FloatArray((labelPositions.size shl 1))
    var x = 0
    while (x < positions.size) {
      positions[x] = labelPositions[x / 2]
      x += 2
    }
    transformer.valuesToPixels(positions)
    x = 0
    while (x < positions.size) {
      val xPos = positions[x]
      if (viewPortHandler.isInBoundsX(xPos)) {
        val label = conf.valueFormatter().format(labelPositions[x / 2])
        drawLabel(c, label, xPos, fixedPosition, anchor, labelRotationAngleDegrees)
      }
      x += 2
    }
  }
}
