/*
 * Static logging front end. Each level method first checks the global JUDGE_PRINT_LOG switch, then
 * builds the text with createMessage or splitErrorMessage and passes it to printLog. printLog
 * forwards to the replaceable Print sink, and the default sink maps the level constant to the
 * matching android.util.Log call. json and xml re-indent structured text and log it at DEBUG; when
 * parsing fails they log the error text plus the raw input at ERROR. The tag, the switch and the
 * sink live in mutable static fields shared by every caller, so a setter changes all later calls.
 */
package com.valletro.chat.utils;

import android.util.Log;

import java.io.StringReader;
import java.io.StringWriter;

import javax.xml.transform.OutputKeys;
import javax.xml.transform.Source;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.stream.StreamResult;
import javax.xml.transform.stream.StreamSource;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Description IMLogger日志打印
 */
public final class IMLogger {

  /**
   * Indent width given to JSONObject/JSONArray.toString, so each nesting level shifts right by
   * four spaces.
   */
  private static final int JSON_INDENT = 4;

  /**
   * Read at call time by every overload that takes no tag, so setDefaultTag affects all later
   * untagged calls.
   */
  private static String DEFAULT_TAG = "IMLogger";

  /**
   * Each *Tag method checks this before formatting anything, so when it is false no message string
   * is built at all.
   */
  private static boolean JUDGE_PRINT_LOG = true;

  /**
   * Default sink, replaceable through setPrint; if it is set to null, printLog skips output
   * entirely.
   */
  private static Print sPrint = new Print() {
    @Override
    public void printLog(int type, String tag, String msg) {
      if (msg == null) {
        return;
      }
      switch (type) {
        case Log.VERBOSE:
          Log.v(tag, msg);
          break;
        case Log.DEBUG:
          Log.d(tag, msg);
          break;
        case Log.INFO:
          Log.i(tag, msg);
          break;
        case Log.ERROR:
          Log.e(tag, msg);
          break;
        case Log.WARN:
          Log.w(tag, msg);
          break;
        // Any level outside the listed cases ends up here, including Log.ASSERT from wtfTag.
        default:
          Log.wtf(tag, msg);
          break;
      }
    }
  };


  private IMLogger() {
    // Throwing here keeps the class usable only through its static members, even if the
    // constructor is reached reflectively.
    throw new UnsupportedOperationException("u can't instantiate me...");
  }

  /**
   * 创建日志内容
   */
  private static String createMessage(String message, Object... args) {
    // Any exception from String.format, such as a %d with no matching argument, is caught and its
    // text is returned, so a bad pattern logs a line instead of throwing into the caller.
    try {
      if (message == null) {
        return "message is null";
      } else if (args == null) {
        // Reached when a caller passes an explicit null array as the varargs.
        return "params is null";
      } else {
        // With no arguments the message is used verbatim, so d("100%") logs "100%"; with arguments
        // it is formatted, so d("%d%%", 5) logs "5%".
        return (args.length == 0) ? message : String.format(message, args);
      }
    } catch (Exception e) {
      return e.toString();
    }
  }

  public static void d(String message, Object... args) {
    dTag(DEFAULT_TAG, message, args);
  }

  /**
   * D级别的log
   */
  public static void dTag(String tag, String message, Object... args) {
    if (JUDGE_PRINT_LOG) {
      printLog(Log.DEBUG, tag, createMessage(message, args));
    }
  }

  /**
   * Resolves to the four-argument eTag with a null message, so splitErrorMessage logs only
   * t.toString().
   */
  public static void e(Throwable t) {
    eTag(DEFAULT_TAG, t, null);
  }

  /**
   * E级别的log
   */
  public static void eTag(String tag, String message, Object... args) {
    if (JUDGE_PRINT_LOG) {
      printLog(Log.ERROR, tag, createMessage(message, args));
    }
  }

  public static void i(String message, Object... args) {
    iTag(DEFAULT_TAG, message, args);
  }

  /**
   * I级别的log
   */
  public static void iTag(String tag, String message, Object... args) {
    if (JUDGE_PRINT_LOG) {
      printLog(Log.INFO, tag, createMessage(message, args));
    }
  }

  private static boolean isEmpty(final String line) {
    return line == null || line.length() == 0;
  }

  /**
   * 返回是否打印日志
   */
  public static boolean isPrintLog() {
    return JUDGE_PRINT_LOG;
  }


  /**
   * 格式化打印JSON
   */
  public static void json(String content) {
    jsonTag(DEFAULT_TAG, content);

  }

  public static void jsonTag(String tag, String content) {
    if (JUDGE_PRINT_LOG) {
      // An empty or null input is reported at ERROR, not DEBUG.
      if (isEmpty(content)) {
        printLog(Log.ERROR, tag, "Empty/Null json content");
        return;
      }
      try {
        // Only the very first character picks the parser, so input such as " {..." with a leading
        // space falls through to the format error line.
        if (content.startsWith("{")) {
          JSONObject jsonObject = new JSONObject(content);
          final String message = jsonObject.toString(JSON_INDENT);
          printLog(Log.DEBUG, tag, message);
          return;
        }
        if (content.startsWith("[")) {
          JSONArray jsonArray = new JSONArray(content);
          final String message = jsonArray.toString(JSON_INDENT);
          printLog(Log.DEBUG, tag, message);
          return;
        }
        // Text that starts with neither bracket is logged at DEBUG without being parsed.
        printLog(Log.DEBUG, tag, "json content format error");
      } catch (Exception e) {
        // A wrapped cause's text is preferred. The raw content is appended after a newline, so the
        // rejected input is visible next to the error.
        Throwable cause = e.getCause();
        String message;
        if (cause != null) {
          message = cause.toString();
        } else {
          try {
            message = e.toString();
          } catch (Exception e1) {
            message = e1.toString();
          }
        }
        printLog(Log.ERROR, tag, message + "\n" + content);
      }
    }
  }


  /**
   * Every log line passes through here; a null sink silences output even when JUDGE_PRINT_LOG is
   * true.
   */
  private static void printLog(int type, String tag, String msg) {
    if (sPrint != null) {
      sPrint.printLog(type, tag, msg);
    }
  }

  /**
   * 设置默认TAG
   */
  public static void setDefaultTag(String mTagName) {
    DEFAULT_TAG = mTagName;
  }

  /**
   * A custom sink receives the android.util.Log level constant, the tag and the finished message
   * text.
   */
  public static void setPrint(Print print) {
    sPrint = print;
  }

  /**
   * 设置打印日志
   */
  public static void setPrintLog(boolean mPrintLog) {
    JUDGE_PRINT_LOG = mPrintLog;
  }


  /**
   * Joins the formatted message and the throwable as "message : throwable". For example, ("id=%d",
   * 7) with an IOException gives "id=7 : java.io.IOException: ...". With no message only
   * t.toString() is used; with no throwable it falls back to createMessage, which yields "message
   * is null" if both are null.
   */
  private static String splitErrorMessage(Throwable t, String message, Object... args) {
    String detail;
    try {
      if (t != null) {
        detail = message != null ? createMessage(message, args) + " : " + t.toString() : t.toString();
      } else {
        detail = createMessage(message, args);
      }
    } catch (Exception e) {
      detail = e.toString();
    }
    return detail;
  }


  public static void v(String message, Object... args) {
    vTag(DEFAULT_TAG, message, args);
  }

  /**
   * V级别的log
   */
  public static void vTag(String tag, String message, Object... args) {
    if (JUDGE_PRINT_LOG) {
      printLog(Log.VERBOSE, tag, createMessage(message, args));
    }
  }

  public static void w(String message, Object... args) {
    wTag(DEFAULT_TAG, message, args);
  }

  /**
   * W级别的log
   */
  public static void wTag(String tag, String message, Object... args) {
    if (JUDGE_PRINT_LOG) {
      printLog(Log.WARN, tag, createMessage(message, args));
    }
  }

  public static void wtf(String message, Object... args) {
    wtfTag(DEFAULT_TAG, message, args);
  }

  /**
   * WTF级别的log，不常用
   */
  public static void wtfTag(String tag, String message, Object... args) {
    if (JUDGE_PRINT_LOG) {
      // Log.ASSERT has no case of its own in the default sink, so it goes to Log.wtf through the
      // default branch.
      printLog(Log.ASSERT, tag, createMessage(message, args));
    }
  }

  /**
   * 格式化打印XML
   */
  public static void xml(String content) {
    xmlTag(DEFAULT_TAG, content);
  }

  public static void xmlTag(String tag, String content) {
    if (JUDGE_PRINT_LOG) {
      if (isEmpty(content)) {
        printLog(Log.ERROR, tag, "Empty/Null xml content");
        return;
      }
      try {
        Source xmlInput = new StreamSource(new StringReader(content));
        StreamResult xmlOutput = new StreamResult(new StringWriter());
        TransformerFactory factory = TransformerFactory.newInstance();
        try {
          // 禁止解析外部DTD和样式表
          factory.setAttribute("http://javax.xml.XMLConstants/property/accessExternalDTD", "");
          factory.setAttribute("http://javax.xml.XMLConstants/property/accessExternalStylesheet", "");
        } catch (IllegalArgumentException ignored) {
          // 实现不支持这些属性时沿用默认配置
        }
        // A transformer created without a stylesheet copies the input unchanged, so the output is
        // the same document re-serialised with indentation.
        Transformer transformer = factory.newTransformer();
        transformer.setOutputProperty(OutputKeys.INDENT, "yes");
        // Sets the indent width to two spaces; OutputKeys.INDENT alone only turns indentation on.
        transformer.setOutputProperty("{http://xml.apache.org/xslt}indent-amount", "2");
        transformer.transform(xmlInput, xmlOutput);
        // Inserts a line break after the first '>', which ends the XML declaration the transformer
        // writes by default, so the root element starts on its own line.
        printLog(Log.DEBUG, tag, xmlOutput.getWriter().toString().replaceFirst(">", ">\n"));
      } catch (Exception e) {
        Throwable cause = e.getCause();
        String message;
        if (cause != null) {
          message = cause.toString();
        } else {
          try {
            message = e.toString();
          } catch (Exception e1) {
            message = e1.toString();
          }
        }
        printLog(Log.ERROR, tag, message + "\n" + content);
      }

    }
  }

  /**
   * @param message 打印的消息
   * @param args    内容占位符
   */
  public static void e(String message, Object... args) {
    // Passes a null Throwable, so splitErrorMessage uses createMessage alone.
    e(null, message, args);
  }

  public static void e(Throwable t, String message, Object... args) {
    eTag(DEFAULT_TAG, t, message, args);
  }

  public static void eTag(String tag, Throwable t) {
    if (JUDGE_PRINT_LOG) {
      // Called with no format arguments, so the empty varargs array reaches createMessage
      // unchanged.
      printLog(Log.ERROR, tag, splitErrorMessage(t, null));
    }
  }

  public static void eTag(String tag, Throwable t, String message, Object... args) {
    if (JUDGE_PRINT_LOG) {
      printLog(Log.ERROR, tag, splitErrorMessage(t, message, args));
    }
  }

  /**
   * Output contract used by printLog: the level is an android.util.Log constant and msg is already
   * fully formatted.
   */
  public interface Print {
    void printLog(int type, String tag, String msg);
  }
}
