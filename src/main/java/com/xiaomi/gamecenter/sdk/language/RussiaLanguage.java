/*
 * Supplies Russian display text for numeric result and interface codes by overriding getMessage
 * from BaseLanguage, so a caller holding a code from a request, login or payment step can show a
 * localized string. The lookup is a single switch that keeps no state, so calls need no particular
 * order. Codes without a case fall back to a generic unknown-error message instead of null.
 */
package com.xiaomi.gamecenter.sdk.language;

/**
 * Only the message lookup is overridden here; every other member comes from BaseLanguage.
 */
public class RussiaLanguage extends BaseLanguage {
	/**
	 * Declared final, so subclasses cannot replace this table; each branch returns a string
	 * literal, never null.
	 */
	@Override
	public final String  getMessage(int code)
	  {
	    switch (code)
	    {
	    // The default branch is written first, but a Java switch compares every case label before
	    // falling back to it. For example, code 999 returns the unknown-error text, while 200
	    // still reaches its own case.
	    default:
	      return "Неизвестная ошибка";
	    // Codes in the 100000 range label account selection and login choices, such as 100004 for
	    // Google and 100006 for Facebook.
	    case 100001:
	      return "Выберите аккаунт";
	    case 100008:
	      return "Другой гостевой аккаунт связан с этим аккаунтом третьей стороны";
	    case 100009:
	      return "Не удалось выполнить вход с помощью Google. Убедитесь, что Google Play Service установлены на вашем устройстве и обновите ПО до новой версии";
	    // The three-digit codes cover request and order outcomes, and 200 is the only success text
	    // among them.
	    case 200:
	      return "Успешный запрос";
	    case 103:
	      return "Коды товара не совпадают";
	    case 102:
	      return "Ошибка App ID";
	    case 106:
	      return "Создайте тайм-аут заграничного заказа";
	    case 101:
	      return "Ошибка заказа";
	    case 100022:
	      return "Mi аккаунт";
	    case 104:
	      return "Неверный ID заказа игровой компании";
	    case 100:
	      return "Ошибка параметра";
	    // The 1000s codes report server failures, such as a failed token check or too many
	    // requests.
	    case 1001:
	      return "Ошибка сервера";
	    case 100002:
	      return "Добавьте аккаунт";
	    case 100003:
	      return "Вход…";
	    case 100004:
	      return "Google";
	    // The seven-digit codes from 1000010 to 1000021 hold login dialog texts and network
	    // notices.
	    case 1000019:
	      return "Неверные данные";
	    case 1000012:
	      return "Вход";
	    case 1000013:
	      return "Отменить вход?";
	    case 1000015:
	      return "Отменить";
	    case 1000016:
	      return "Неверный код";
	    case 1000020:
	      return "Текущее время";
	    case 1000018:
	      return "Выполните подключение к сети и повторите попытку";
	    case 1000021:
	      return "Секнду…";
	    case 1000017:
	      return "Нет подключения к сети. Не удалось выполнить вход";
	    case 1000010:
	      return "Не удалось выполнить вход автоматически. Выполните вход вручную";
	    case 100005:
	      return "Гость";
	    case 1000014:
	      return "Остаться в аккаунте";
	    case 1003:
	      return "Слишклм много запросов";
	    case 1002:
	      return "Не удалось проверить токен";
	    case 100006:
	      return "Facebook";
	    case 2012:
	      return "Пустой Mi Link аккаунт";
	    // The 2000s codes describe login and guest-account errors.
	    case 2007:
	      return "Произошла ошибка в json-структуре входа";
	    case 2009:
	      return "appId пустой";
	    case 2011:
	      return "Этот аккаунт не существует";
	    case 2008:
	      return "Информация о приложении пуста";
	    case 2005:
	      return "Не удалось выполнить вход";
	    case 2013:
	      return "Информация о входе пустая";
	    case 2006:
	      return "Ошибка входа";
	    case 2010:
	      return "Тип аккаунта пустой";
	    case 2003:
	      return "Ошибка OpenID, Пожалуйста, сначала войдите в систему с помощью учетной записи посетителя.";
	    case 2002:
	      return "Аккаунт третьей стороны был привязан к гостевому аккаунту. Гостевой аккаунт будет удален";
	    case 2001:
	      return "Вы можете добавить только один аккаунт";
	    case 2004:
	      return "Не удалось проверить гостевой аккаунт";
	    case 100007:
	      return "Сменить аккаунт";
	    // The 3000s codes describe order creation and payment results.
	    case 3007:
	      return "Платеж не завершен";
	    case 3004:
	      return "Выполните вход";
	    case 3006:
	      return "Ошибка асинхронного параметра";
	    case 3003:
	      return "Не удалось получить информацию о заказе";
	    case 3002:
	      return "Не удалось получить информацию о платеже";
	    case 3001:
	      return "Не удалось создать заказ";
	    case 3009:
	      return "Платеж закрыт";
	    case 3008:
	      return "Платеж завершен";
	    case 3012:
	      return "Этот заказ уже существует";
	    case 3011:
	      return "Срок запроса на платеж истек";
	    case 3010:
	      return "Не удалось завершить платеж";
	    // Codes 3101 to 3103 and 3015 end with an ellipsis and read as progress notices while an
	    // order or payment is being handled.
	    case 3103:
	      return "Получение информации о заказе…";
	    // Code 3014 returns the same text as 3010, so the message alone cannot tell these two
	    // codes apart.
	    case 3014:
	      return "Не удалось завершить платеж";
	    case 3015:
	      return "Запрос платежа…";
	    case 3005:
	      return "Неверный парамаетр";
	    case 3101:
	      return "Создание заказа…";
	    case 3102:
	      return "Получение информации о платеже…";
	    case 3013:
	      return "Ошибка платежа";
	    }
	  }  
}
