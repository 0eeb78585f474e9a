package app.detect;

import androidx.appcompat.widget.o;

import f9.b_2;

import y8.l_2;
import y8.r_2;

/**
 * Grows a rectangle out from a starting square until no border line has a hit from image.c, then
 * finds one point near each of its four corners.
 */
public final class QuadCornerLocator {
  public final b_2 image;
  public final int width;
  public final int height;
  public final int left;
  public final int right;
  public final int top;
  public final int bottom;

  /**
   * initSize is halved with integer division, so 10 and 11 both give a half size of 5.
   */
  public QuadCornerLocator(b_2 bitMatrix, int initSize, int x, int y) throws l_2 {
    this.image = bitMatrix;
    this.width = bitMatrix.e;
    this.height = bitMatrix.c;
    int halfSize = initSize / 2;
    this.left = x - halfSize;
    this.right = x + halfSize;
    this.top = y - halfSize;
    this.bottom = y + halfSize;
    // Throws l_2.a() when the starting square leaves the bounds. right is checked against height
    // and bottom against width, matching the one-argument constructor, which passes c / 2 as x and
    // e / 2 as y.
    if (this.top < 0 || this.left < 0 || this.bottom >= this.width || this.right >= this.height) {
      throw l_2.a();
    }
  }

  public QuadCornerLocator(b_2 matrix) throws l_2 {
    // Starts from a square of size 10 at the centre. With c = 100 and e = 60 this gives left 45,
    // right 55, top 25 and bottom 35.
    this(matrix, 10, matrix.c / 2, matrix.e / 2);
  }

  /**
   * The range from..to is inclusive and gives false when from > to. vertical passes i first to
   * image.c. After the first true, || skips the remaining calls.
   */
  public final boolean hasBlackInRange(int from, int to, int lineOffset, boolean vertical) {
    boolean hasBlack = false;

    if (vertical) {
      for (int i = from; i <= to; i++) {
        hasBlack = hasBlack || this.image.c(i, lineOffset);
      }
    } else {
      for (int i = from; i <= to; i++) {
        hasBlack = hasBlack || this.image.c(lineOffset, i);
      }
    }

    return hasBlack;
  }

  /**
   * Returns bottomLeft, topLeft, topRight, bottomRight in that order. Throws l_2.a() when a side
   * reaches a limit or a corner search finds nothing.
   */
  public final r_2[] detectCorners() throws l_2 {
    int left = this.left;
    int right = this.right;
    int top = this.top;
    int bottom = this.bottom;

    boolean sizeExceeded = false;
    boolean thisIterationBlackLine = true;
    boolean rightHasBlack = false;
    boolean bottomHasBlack = false;
    boolean leftHasBlack = false;
    boolean topHasBlack = false;

    // Grow the rectangle outwards until all four borders are free of black points
    while (thisIterationBlackLine) {
      thisIterationBlackLine = false;

      // Right
      boolean rightEdge = true;
      // A side keeps moving out while its line has a hit, or while it has never had one. After its
      // first hit it stops at the first clear line.
      while ((rightEdge || !rightHasBlack) && right < this.height) {
        rightEdge = hasBlackInRange(top, bottom, right, false);

        if (rightEdge) {
          right++;
          rightHasBlack = true;
          thisIterationBlackLine = true;
        } else if (!rightHasBlack) {
          right++;
        }
      }

      if (right >= this.height) {
        sizeExceeded = true;
        break;
      }

      // Bottom
      boolean bottomEdge = true;
      while ((bottomEdge || !bottomHasBlack) && bottom < this.width) {
        bottomEdge = hasBlackInRange(left, right, bottom, true);

        if (bottomEdge) {
          bottom++;
          bottomHasBlack = true;
          thisIterationBlackLine = true;
        } else if (!bottomHasBlack) {
          bottom++;
        }
      }

      if (bottom >= this.width) {
        sizeExceeded = true;
        break;
      }

      // Left
      boolean leftEdge = true;
      while ((leftEdge || !leftHasBlack) && left >= 0) {
        leftEdge = hasBlackInRange(top, bottom, left, false);

        if (leftEdge) {
          left--;
          leftHasBlack = true;
          thisIterationBlackLine = true;
        } else if (!leftHasBlack) {
          left--;
        }
      }

      if (left < 0) {
        sizeExceeded = true;
        break;
      }

      // Top
      boolean topEdge = true;
      while ((topEdge || !topHasBlack) && top >= 0) {
        topEdge = hasBlackInRange(left, right, top, true);

        if (topEdge) {
          top--;
          thisIterationBlackLine = true;
          topHasBlack = true;
        } else if (!topHasBlack) {
          top--;
        }
      }

      if (top < 0) {
        sizeExceeded = true;
        break;
      }
    }

    if (sizeExceeded) {
      throw l_2.a();
    }

    // This one length, taken from the horizontal span, bounds all four corner searches.
    int maxSize = right - left;
    r_2 topLeftPoint = null;

    // Each pass scans a diagonal of length i across the (left, bottom) corner, so the first hit is
    // the one nearest that corner. With left 45, bottom 35 and i 3 it scans from (45, 32) towards
    // (48, 35).
    for (int i = 1; topLeftPoint == null && i < maxSize; i++) {
      topLeftPoint = findFirstBlackOnLine(left, bottom - i, left + i, bottom);
    }

    if (topLeftPoint == null) {
      throw l_2.a();
    }

    r_2 bottomLeftPoint = null;

    for (int i = 1; bottomLeftPoint == null && i < maxSize; i++) {
      bottomLeftPoint = findFirstBlackOnLine(left, top + i, left + i, top);
    }

    if (bottomLeftPoint == null) {
      throw l_2.a();
    }

    r_2 topRightPoint = null;

    for (int i = 1; topRightPoint == null && i < maxSize; i++) {
      topRightPoint = findFirstBlackOnLine(right, top + i, right - i, top);
    }

    if (topRightPoint == null) {
      throw l_2.a();
    }

    r_2 bottomRightPoint = null;

    for (int i = 1; bottomRightPoint == null && i < maxSize; i++) {
      bottomRightPoint = findFirstBlackOnLine(right, bottom - i, right - i, bottom);
    }

    if (bottomRightPoint == null) {
      throw l_2.a();
    }

    float bottomRightX = bottomRightPoint.a;
    float topLeftX = topLeftPoint.a;
    float topRightX = topRightPoint.a;
    float bottomLeftX = bottomLeftPoint.a;
    float bottomRightY = bottomRightPoint.b;
    float topLeftY = topLeftPoint.b;
    float topRightY = topRightPoint.b;
    float bottomLeftY = bottomLeftPoint.b;

    // Both branches move each point by one pixel on each axis. Only the second branch moves every
    // point toward the box interior.
    if (bottomRightX < this.height / 2.0F) {
      return new r_2[]{
          new r_2(bottomLeftX - 1.0F, bottomLeftY + 1.0F),
          new r_2(topLeftX + 1.0F, topLeftY + 1.0F),
          new r_2(topRightX - 1.0F, topRightY - 1.0F),
          new r_2(bottomRightX + 1.0F, bottomRightY - 1.0F)
      };
    }

    return new r_2[]{
        new r_2(bottomLeftX + 1.0F, bottomLeftY + 1.0F),
        new r_2(topLeftX + 1.0F, topLeftY - 1.0F),
        new r_2(topRightX - 1.0F, topRightY + 1.0F),
        new r_2(bottomRightX - 1.0F, bottomRightY - 1.0F)
    };
  }

  /**
   * The end point is never sampled, because i stops before length. When length is 0 the float
   * division does not throw, the loop is skipped and null is returned.
   */
  public final r_2 findFirstBlackOnLine(float startX, float startY, float endX, float endY) {
    double xDiff = startX - endX;
    double yDiff = startY - endY;
    int length = o.b((float) Math.sqrt(yDiff * yDiff + xDiff * xDiff));
    float xStep = (endX - startX) / (float) length;
    float yStep = (endY - startY) / (float) length;

    for (int i = 0; i < length; i++) {
      int x = o.b(startX + (xStep * (float) i));
      int y = o.b(startY + (yStep * (float) i));

      if (this.image.c(x, y)) {
        return new r_2(x, y);
      }
    }

    return null;
  }
}
