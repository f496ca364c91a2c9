/*
 * Declares one operation comparing a DataFrame's key columns against a named table, with a default
 * value.
 */
package icu.wuhufly

import org.apache.spark.sql.DataFrame

trait Increment {
  def findIncremental(tbName: String, compareKey: Array[String], df: DataFrame, default: String, dbName: String): DataFrame
}
