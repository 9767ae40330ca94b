package com.google.a.a.a;

final class b {

  private final a a;
  private final int[] b;

  /**
   * Coefficients run from the highest degree down to the constant. Leading zeros are stripped so
   * a() gives the true degree, and all-zero input becomes the field's zero polynomial. The array
   * is kept as passed when nothing is stripped.
   */
  b(a field, int[] coefficients) {
    if (coefficients == null || coefficients.length == 0) {
      throw new IllegalArgumentException();
    }
    this.a = field;
    int coefficientsLength = coefficients.length;
    if (coefficientsLength > 1 && coefficients[0] == 0) {
      // Leading term must be non-zero for anything except the constant polynomial "0"
      int firstNonZero = 1;
      while (firstNonZero < coefficientsLength && coefficients[firstNonZero] == 0) {
        firstNonZero++;
      }
      if (firstNonZero == coefficientsLength) {
        this.b = field.a().b;
      } else {
        this.b = new int[coefficientsLength - firstNonZero];
        System.arraycopy(coefficients,
                         firstNonZero,
                         this.b,
                         0,
                         this.b.length);
      }
    } else {
      this.b = coefficients;
    }
  }

  int a() {
    return b.length - 1;
  }

  /**
   * Counts from the end: for {3, 0, 5}, a(0) is 5 and a(2) is 3.
   */
  int a(int degree) {
    return b[b.length - 1 - degree];
  }

  @Override
  public String toString() {
    // Prints terms as powers of a, for example "a^3x^2 + x + 1". A coefficient of 1 is written
    // only for the constant term.
    StringBuffer result = new StringBuffer(8 * a());
    for (int degree = a(); degree >= 0; degree--) {
      int coefficient = a(degree);
      if (coefficient != 0) {
        if (coefficient < 0) {
          result.append(" - ");
          coefficient = -coefficient;
        } else {
          if (result.length() > 0) {
            result.append(" + ");
          }
        }
        if (degree == 0 || coefficient != 1) {
          int alphaPower = a.a(coefficient);
          if (alphaPower == 0) {
            result.append('1');
          } else if (alphaPower == 1) {
            result.append('a');
          } else {
            result.append("a^");
            result.append(alphaPower);
          }
        }
        if (degree != 0) {
          if (degree == 1) {
            result.append('x');
          } else {
            result.append("x^");
            result.append(degree);
          }
        }
      }
    }
    return result.toString();
  }

}
