/*
 * Supplies a fixed table of countries with their dialing codes. getContacts creates one
 * ContactModel per country, with each name fetched from string resources through
 * AppUtils.getString2, sorts the entries with ContactSortComparator, and then puts ☆-marked copies
 * of China and Cambodia at the front. The two static lookups rebuild that whole list on every call
 * and scan it from the start: one maps a name plus code to a numeric id, the other maps an id back
 * to a name. No state is kept between calls; every returned list and every object in it is newly
 * built. Each entry holds a display code such as "86", a request code such as "0086", and an index
 * that the four-argument constructor derives from the name through PinyinUtils.
 */
package com.valvaza.news.mctlogin.model;

import com.valvaza.news.mctlogin.widget.ContactSortComparator;
import com.valvaza.news.mctutils.AppUtils;
import com.valvaza.news.mctutils.PinyinUtils;
import com.valvaza.newslite.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * One selectable country entry. It implements Serializable so an entry can be passed around whole;
 * its fields are a String set and an int id.
 */
public class ContactModel implements Serializable {

    /**
     * Builds a new list on each call: 237 base entries with ids 1 to 237, sorted, and then two
     * pinned copies, giving 239 elements. Because nothing is cached, the resource lookups and the
     * sort run again every time, and changes a caller makes to a returned list never affect later
     * calls.
     */
    public static List<ContactModel> getContacts() {
        List<ContactModel> list = new ArrayList<>();
        // Nearly every entry follows the same pattern: the request code is "00" followed by the
        // display code, so "93" becomes "0093" and "1264" becomes "001264".
        list.add(new ContactModel(1,AppUtils.getString2(R.string.afghanistan),"93","0093"));
        list.add(new ContactModel(2,AppUtils.getString2(R.string.albania),"355","00355"));
        list.add(new ContactModel(3,AppUtils.getString2(R.string.algeria),"213","00213"));
        list.add(new ContactModel(4,AppUtils.getString2(R.string.american_Samoa),"684","00684"));
        list.add(new ContactModel(5,AppUtils.getString2(R.string.andorra),"376","00376"));
        list.add(new ContactModel(6,AppUtils.getString2(R.string.angola),"244","00244"));
        list.add(new ContactModel(7,AppUtils.getString2(R.string.anguilla),"1264","001264"));
        list.add(new ContactModel(8,AppUtils.getString2(R.string.antarctica),"672","00672"));
        list.add(new ContactModel(9,AppUtils.getString2(R.string.antigua_and_Barbuda),"1268","001268"));
        list.add(new ContactModel(10,AppUtils.getString2(R.string.Argentina),"54","0054"));
        list.add(new ContactModel(11,AppUtils.getString2(R.string.Armenia),"374","00374"));
        list.add(new ContactModel(12,AppUtils.getString2(R.string.Aruba),"297","00297"));
        list.add(new ContactModel(13,AppUtils.getString2(R.string.Australia),"61","0061"));
        list.add(new ContactModel(14,AppUtils.getString2(R.string.Austria),"43","0043"));
        list.add(new ContactModel(15,AppUtils.getString2(R.string.Azerbaijan),"994","00994"));
        list.add(new ContactModel(16,AppUtils.getString2(R.string.Bahamas),"1242","001242"));
        list.add(new ContactModel(17,AppUtils.getString2(R.string.Bahrain),"973","00973"));
        list.add(new ContactModel(18,AppUtils.getString2(R.string.Bangladesh),"880","00880"));
        list.add(new ContactModel(19,AppUtils.getString2(R.string.Barbados),"1246","001246"));
        list.add(new ContactModel(20,AppUtils.getString2(R.string.Belarus),"375","00375"));
        list.add(new ContactModel(21,AppUtils.getString2(R.string.Belgium),"32","0032"));
        list.add(new ContactModel(22,AppUtils.getString2(R.string.Belize),"501","00501"));
        list.add(new ContactModel(23,AppUtils.getString2(R.string.Benin),"229","00229"));
        list.add(new ContactModel(24,AppUtils.getString2(R.string.Bermuda),"1441","001441"));
        list.add(new ContactModel(25,AppUtils.getString2(R.string.Bhutan),"975","00975"));
        list.add(new ContactModel(26,AppUtils.getString2(R.string.Bolivia),"591","00591"));
        list.add(new ContactModel(27,AppUtils.getString2(R.string.Bosnia_and_herzegovina),"387","00387"));
        list.add(new ContactModel(28,AppUtils.getString2(R.string.Botswana),"267","00267"));
        list.add(new ContactModel(29,AppUtils.getString2(R.string.Brazil),"55","0055"));
        list.add(new ContactModel(30,AppUtils.getString2(R.string.British_Indian_Ocean_Territory),"246","00246"));
        list.add(new ContactModel(31,AppUtils.getString2(R.string.Brunei_Darussalam),"673","00673"));
        list.add(new ContactModel(32,AppUtils.getString2(R.string.Bulgaria),"359","00359"));
        list.add(new ContactModel(33,AppUtils.getString2(R.string.Burkina_Faso),"226","00226"));
        list.add(new ContactModel(34,AppUtils.getString2(R.string.Burundi),"257","00257"));
        list.add(new ContactModel(35,AppUtils.getString2(R.string.Cambodia),"855","00855"));
        list.add(new ContactModel(36,AppUtils.getString2(R.string.Cameroon),"237","00237"));
        // Several countries share a display code, for example "1" for Canada and the United
        // States, so a code alone does not identify a country; the lookups also match on name or
        // id.
        list.add(new ContactModel(37,AppUtils.getString2(R.string.Canada),"1","001"));
        list.add(new ContactModel(38,AppUtils.getString2(R.string.Cape_Verde),"238","00238"));
        list.add(new ContactModel(39,AppUtils.getString2(R.string.Cayman_Islands),"1345","001345"));
        list.add(new ContactModel(40,AppUtils.getString2(R.string.Central_African_Republic),"236","00236"));
        list.add(new ContactModel(41,AppUtils.getString2(R.string.Chad),"235","00235"));
        list.add(new ContactModel(42,AppUtils.getString2(R.string.Chile),"56","0056"));
        list.add(new ContactModel(43,AppUtils.getString2(R.string.China),"86","0086"));
        list.add(new ContactModel(44,AppUtils.getString2(R.string.Christmas_Island),"61","0061"));
        list.add(new ContactModel(45,AppUtils.getString2(R.string.Cocos_Keeling_Islands),"61","0061"));
        list.add(new ContactModel(46,AppUtils.getString2(R.string.Colombia),"57","0057"));
        list.add(new ContactModel(47,AppUtils.getString2(R.string.Comoros),"269","00269"));
        list.add(new ContactModel(48,AppUtils.getString2(R.string.Congo),"242","00242"));
        list.add(new ContactModel(49,AppUtils.getString2(R.string.Congo_The_Democratic_Republic),"243","00243"));
        list.add(new ContactModel(50,AppUtils.getString2(R.string.Cook_Islands),"682","00682"));
        list.add(new ContactModel(51,AppUtils.getString2(R.string.Costa_Rica),"506","00506"));
        list.add(new ContactModel(52,AppUtils.getString2(R.string.Cote_Ivoire),"225","00225"));
        list.add(new ContactModel(53,AppUtils.getString2(R.string.Croatia_Hrvatska),"385","00385"));
        list.add(new ContactModel(54,AppUtils.getString2(R.string.Cuba),"53","0053"));
        list.add(new ContactModel(55,AppUtils.getString2(R.string.Cyprus),"357","00357"));
        list.add(new ContactModel(56,AppUtils.getString2(R.string.Czech_Republic),"420","00420"));
        list.add(new ContactModel(57,AppUtils.getString2(R.string.Denmark),"45","0045"));
        list.add(new ContactModel(58,AppUtils.getString2(R.string.Djibouti),"253","00253"));
        list.add(new ContactModel(59,AppUtils.getString2(R.string.Dominica),"1767","001767"));
        list.add(new ContactModel(60,AppUtils.getString2(R.string.Dominican_Republic),"1849","001849"));
        list.add(new ContactModel(61,AppUtils.getString2(R.string.East_Timor),"670","00670"));
        list.add(new ContactModel(62,AppUtils.getString2(R.string.Ecuador),"593","00593"));
        list.add(new ContactModel(63,AppUtils.getString2(R.string.Egypt),"20","0020"));
        list.add(new ContactModel(64,AppUtils.getString2(R.string.El_Salvador),"503","00503"));
        list.add(new ContactModel(65,AppUtils.getString2(R.string.Equatorial_Guinea),"240","00240"));
        list.add(new ContactModel(66,AppUtils.getString2(R.string.Eritrea),"291","00291"));
        list.add(new ContactModel(67,AppUtils.getString2(R.string.Estonia),"372","00372"));
        list.add(new ContactModel(68,AppUtils.getString2(R.string.Ethiopia),"251","00251"));
        list.add(new ContactModel(69,AppUtils.getString2(R.string.Falkland_Islands),"5","00500"));
        list.add(new ContactModel(70,AppUtils.getString2(R.string.Faroe_Islands),"298","00298"));
        list.add(new ContactModel(71,AppUtils.getString2(R.string.Fiji),"679","00679"));
        list.add(new ContactModel(72,AppUtils.getString2(R.string.Finland),"358","00358"));
        list.add(new ContactModel(73,AppUtils.getString2(R.string.France),"33","0033"));
        list.add(new ContactModel(74,AppUtils.getString2(R.string.France_Metropolitan),"33","0033"));
        list.add(new ContactModel(75,AppUtils.getString2(R.string.French_Guiana),"594","00594"));
        list.add(new ContactModel(76,AppUtils.getString2(R.string.French_Polynesia),"689","00689"));
        list.add(new ContactModel(77,AppUtils.getString2(R.string.Gabon),"241","00241"));
        list.add(new ContactModel(78,AppUtils.getString2(R.string.Gambia),"220","00220"));
        list.add(new ContactModel(79,AppUtils.getString2(R.string.Georgia),"995","00995"));
        list.add(new ContactModel(80,AppUtils.getString2(R.string.Germany),"49","0049"));
        list.add(new ContactModel(81,AppUtils.getString2(R.string.Ghana),"233","00233"));
        list.add(new ContactModel(82,AppUtils.getString2(R.string.Gibraltar),"350","00350"));
        list.add(new ContactModel(83,AppUtils.getString2(R.string.Greece),"30","0030"));
        list.add(new ContactModel(84,AppUtils.getString2(R.string.Greenland),"45","0045"));
        list.add(new ContactModel(85,AppUtils.getString2(R.string.Grenada),"1473","001473"));
        list.add(new ContactModel(86,AppUtils.getString2(R.string.Guadeloupe),"590","00590"));
        list.add(new ContactModel(87,AppUtils.getString2(R.string.Guam),"1671","001671"));
        list.add(new ContactModel(88,AppUtils.getString2(R.string.Guatemala),"502","00502"));
        list.add(new ContactModel(89,AppUtils.getString2(R.string.Guinea),"224","00224"));
        list.add(new ContactModel(90,AppUtils.getString2(R.string.Guinea_Bissau),"245","00245"));
        list.add(new ContactModel(91,AppUtils.getString2(R.string.Guyana),"592","00592"));
        list.add(new ContactModel(92,AppUtils.getString2(R.string.Haiti),"509","00509"));
        list.add(new ContactModel(93,AppUtils.getString2(R.string.Honduras),"504","00504"));
        list.add(new ContactModel(94,AppUtils.getString2(R.string.Hong_Kong),"852","00852"));
        list.add(new ContactModel(95,AppUtils.getString2(R.string.Hungary),"36","0036"));
        list.add(new ContactModel(96,AppUtils.getString2(R.string.Iceland),"354","00354"));
        list.add(new ContactModel(97,AppUtils.getString2(R.string.India),"91","0091"));
        list.add(new ContactModel(98,AppUtils.getString2(R.string.Indonesia),"62","0062"));
        list.add(new ContactModel(99,AppUtils.getString2(R.string.Iran),"98","0098"));
        list.add(new ContactModel(100,AppUtils.getString2(R.string.Iraq),"964","00964"));
        list.add(new ContactModel(101,AppUtils.getString2(R.string.Ireland),"353","00353"));
        list.add(new ContactModel(102,AppUtils.getString2(R.string.Israel),"972","00972"));
        list.add(new ContactModel(103,AppUtils.getString2(R.string.Italy),"39","0039"));
        list.add(new ContactModel(104,AppUtils.getString2(R.string.Jamaica),"1876","001876"));
        list.add(new ContactModel(105,AppUtils.getString2(R.string.Japan),"81","0081"));
        list.add(new ContactModel(106,AppUtils.getString2(R.string.Jordan),"962","00962"));
        list.add(new ContactModel(107,AppUtils.getString2(R.string.Kazakhstan),"7","007"));
        list.add(new ContactModel(108,AppUtils.getString2(R.string.Kenya),"254","00254"));
        list.add(new ContactModel(109,AppUtils.getString2(R.string.Kuwait),"965","00965"));
        list.add(new ContactModel(110,AppUtils.getString2(R.string.Kyrgyzstan),"996","00996"));
        list.add(new ContactModel(111,AppUtils.getString2(R.string.Latvia),"371","00371"));
        list.add(new ContactModel(112,AppUtils.getString2(R.string.Lebanon),"961","00961"));
        list.add(new ContactModel(113,AppUtils.getString2(R.string.Lesotho),"266","00266"));
        list.add(new ContactModel(114,AppUtils.getString2(R.string.Liberia),"231","00231"));
        list.add(new ContactModel(115,AppUtils.getString2(R.string.Libyan_Arab_Jamahiriya),"218","00218"));
        list.add(new ContactModel(116,AppUtils.getString2(R.string.Liechtenstein),"423","00423"));
        list.add(new ContactModel(117,AppUtils.getString2(R.string.Lithuania),"370","00370"));
        list.add(new ContactModel(118,AppUtils.getString2(R.string.Luxembourg),"352","00352"));
        list.add(new ContactModel(119,AppUtils.getString2(R.string.Macau),"853","00853"));
        list.add(new ContactModel(120,AppUtils.getString2(R.string.Madagascar),"261","00261"));
        list.add(new ContactModel(121,AppUtils.getString2(R.string.Malawi),"265","00265"));
        list.add(new ContactModel(122,AppUtils.getString2(R.string.Malaysia),"60","0060"));
        list.add(new ContactModel(123,AppUtils.getString2(R.string.Maldives),"960","00960"));
        list.add(new ContactModel(124,AppUtils.getString2(R.string.Mali),"223","00223"));
        list.add(new ContactModel(125,AppUtils.getString2(R.string.Malta),"356","00356"));
        list.add(new ContactModel(126,AppUtils.getString2(R.string.Marshall_Islands),"692","00692"));
        list.add(new ContactModel(127,AppUtils.getString2(R.string.Martinique),"596","00596"));
        list.add(new ContactModel(128,AppUtils.getString2(R.string.Mauritania),"222","00222"));
        list.add(new ContactModel(129,AppUtils.getString2(R.string.Mauritius),"230","00230"));
        list.add(new ContactModel(130,AppUtils.getString2(R.string.Mayotte),"262","00262"));
        list.add(new ContactModel(131,AppUtils.getString2(R.string.Mexico),"52","0052"));
        list.add(new ContactModel(132,AppUtils.getString2(R.string.Micronesia),"691","00691"));
        list.add(new ContactModel(133,AppUtils.getString2(R.string.Moldova),"373","00373"));
        list.add(new ContactModel(134,AppUtils.getString2(R.string.Monaco),"377","00377"));
        list.add(new ContactModel(135,AppUtils.getString2(R.string.Mongolia),"976","00976"));
        list.add(new ContactModel(136,AppUtils.getString2(R.string.Montenegro),"382","00382"));
        list.add(new ContactModel(137,AppUtils.getString2(R.string.Montserrat),"1664","001664"));
        list.add(new ContactModel(138,AppUtils.getString2(R.string.Morocco),"212","00212"));
        list.add(new ContactModel(139,AppUtils.getString2(R.string.Mozambique),"258","00258"));
        list.add(new ContactModel(140,AppUtils.getString2(R.string.Myanmar),"95","0095"));
        list.add(new ContactModel(141,AppUtils.getString2(R.string.Namibia),"264","00264"));
        list.add(new ContactModel(142,AppUtils.getString2(R.string.Nauru),"674","00674"));
        list.add(new ContactModel(143,AppUtils.getString2(R.string.Nepal),"977","00977"));
        list.add(new ContactModel(144,AppUtils.getString2(R.string.Netherlands),"31","0031"));
        list.add(new ContactModel(145,AppUtils.getString2(R.string.Netherlands_Antilles),"599","00599"));
        list.add(new ContactModel(146,AppUtils.getString2(R.string.New_Caledonia),"687","00687"));
        list.add(new ContactModel(147,AppUtils.getString2(R.string.New_Zealand),"64","0064"));
        list.add(new ContactModel(148,AppUtils.getString2(R.string.Nicaragua),"505","00505"));
        list.add(new ContactModel(149,AppUtils.getString2(R.string.Niger),"227","00227"));
        list.add(new ContactModel(150,AppUtils.getString2(R.string.Nigeria),"234","00234"));
        list.add(new ContactModel(151,AppUtils.getString2(R.string.Norfolk_Island),"6723","006723"));
        list.add(new ContactModel(152,AppUtils.getString2(R.string.North_Korea),"850","00850"));
        list.add(new ContactModel(153,AppUtils.getString2(R.string.Northern_Mariana_Islands),"1670","001670"));
        list.add(new ContactModel(154,AppUtils.getString2(R.string.Norway),"47","0047"));
        list.add(new ContactModel(155,AppUtils.getString2(R.string.Oman),"968","00968"));
        list.add(new ContactModel(156,AppUtils.getString2(R.string.Pakistan),"92","0092"));
        list.add(new ContactModel(157,AppUtils.getString2(R.string.Palau),"680","00680"));
        list.add(new ContactModel(158,AppUtils.getString2(R.string.Palestine),"970","00970"));
        list.add(new ContactModel(159,AppUtils.getString2(R.string.Panama),"507","00507"));
        list.add(new ContactModel(160,AppUtils.getString2(R.string.Papua_New_Guinea),"675","00675"));
        list.add(new ContactModel(161,AppUtils.getString2(R.string.Paraguay),"595","00595"));
        list.add(new ContactModel(162,AppUtils.getString2(R.string.Peru),"51","0051"));
        list.add(new ContactModel(163,AppUtils.getString2(R.string.Philippines),"63","0063"));
        list.add(new ContactModel(164,AppUtils.getString2(R.string.Pitcairn),"64","0064"));
        list.add(new ContactModel(165,AppUtils.getString2(R.string.Poland),"48","0048"));
        list.add(new ContactModel(166,AppUtils.getString2(R.string.Portugal),"351","00351"));
        list.add(new ContactModel(167,AppUtils.getString2(R.string.Puerto_Rico),"1787","001787"));
        list.add(new ContactModel(168,AppUtils.getString2(R.string.Qatar),"974","00974"));
        list.add(new ContactModel(169,AppUtils.getString2(R.string.Reunion),"262","00262"));
        list.add(new ContactModel(170,AppUtils.getString2(R.string.Romania),"40","0040"));
        list.add(new ContactModel(171,AppUtils.getString2(R.string.Russian_Federation),"7","007"));
        list.add(new ContactModel(172,AppUtils.getString2(R.string.Rwanda),"250","00250"));
        list.add(new ContactModel(173,AppUtils.getString2(R.string.Samoa),"685","00685"));
        list.add(new ContactModel(174,AppUtils.getString2(R.string.San_Marino),"378","00378"));
        list.add(new ContactModel(175,AppUtils.getString2(R.string.Saudi_Arabia),"966","00966"));
        list.add(new ContactModel(176,AppUtils.getString2(R.string.Senegal),"221","00221"));
        list.add(new ContactModel(177,AppUtils.getString2(R.string.Serbia),"381","00381"));
        // Id 203 is given here, between 177 and 178, so ids do not follow the order in which
        // entries are added. Only the id, not the position, identifies a country, and 203 appears
        // on no other base entry.
        list.add(new ContactModel(203,AppUtils.getString2(R.string.Seychelles),"248","00248"));
        list.add(new ContactModel(178,AppUtils.getString2(R.string.Sierra_Leone),"232","00232"));
        list.add(new ContactModel(179,AppUtils.getString2(R.string.Singapore),"65","0065"));
        list.add(new ContactModel(180,AppUtils.getString2(R.string.Slovakia),"421","00421"));
        list.add(new ContactModel(181,AppUtils.getString2(R.string.Slovenia),"386","00386"));
        list.add(new ContactModel(182,AppUtils.getString2(R.string.Solomon_Islands),"677","00677"));
        list.add(new ContactModel(183,AppUtils.getString2(R.string.Somalia),"252","00252"));
        list.add(new ContactModel(184,AppUtils.getString2(R.string.South_Africa),"27","0027"));
        list.add(new ContactModel(185,AppUtils.getString2(R.string.South_Korea),"82","0082"));
        list.add(new ContactModel(186,AppUtils.getString2(R.string.Spain),"34","0034"));
        list.add(new ContactModel(187,AppUtils.getString2(R.string.Sri_Lanka),"94","0094"));
        list.add(new ContactModel(188,AppUtils.getString2(R.string.Sudan),"249","00249"));
        list.add(new ContactModel(189,AppUtils.getString2(R.string.Suriname),"597","00597"));
        list.add(new ContactModel(190,AppUtils.getString2(R.string.Swaziland),"268","00268"));
        list.add(new ContactModel(191,AppUtils.getString2(R.string.Sweden),"46","0046"));
        list.add(new ContactModel(192,AppUtils.getString2(R.string.Switzerland),"41","0041"));
        list.add(new ContactModel(193,AppUtils.getString2(R.string.Syrian_Arab_Republic),"963","00963"));
        list.add(new ContactModel(194,AppUtils.getString2(R.string.Taiwan),"886","00886"));
        list.add(new ContactModel(195,AppUtils.getString2(R.string.Tajikistan),"992","00992"));
        list.add(new ContactModel(196,AppUtils.getString2(R.string.Tanzania),"255","00255"));
        list.add(new ContactModel(197,AppUtils.getString2(R.string.Thailand),"66","0066"));
        list.add(new ContactModel(198,AppUtils.getString2(R.string.Togo),"228","00228"));
        list.add(new ContactModel(199,AppUtils.getString2(R.string.Tokelau),"690","00690"));
        list.add(new ContactModel(200,AppUtils.getString2(R.string.Tonga),"676","00676"));
        list.add(new ContactModel(201,AppUtils.getString2(R.string.Trinidad_and_Tobago),"1868","001868"));
        list.add(new ContactModel(202,AppUtils.getString2(R.string.Tunisia),"216","00216"));
        list.add(new ContactModel(204,AppUtils.getString2(R.string.Turkey),"90","0090"));
        list.add(new ContactModel(205,AppUtils.getString2(R.string.Turkmenistan),"993","00993"));
        list.add(new ContactModel(206,AppUtils.getString2(R.string.Turks_and_Caicos_Islands),"1809","001809"));
        list.add(new ContactModel(207,AppUtils.getString2(R.string.Tuvalu),"688","00688"));
        list.add(new ContactModel(208,AppUtils.getString2(R.string.Uganda),"256","00256"));
        list.add(new ContactModel(209,AppUtils.getString2(R.string.Ukraine),"380","00380"));
        list.add(new ContactModel(210,AppUtils.getString2(R.string.United_Arab_Emirates),"971","00971"));
        list.add(new ContactModel(211,AppUtils.getString2(R.string.United_Kingdom),"44","0044"));
        list.add(new ContactModel(212,AppUtils.getString2(R.string.United_States),"1","001"));
        list.add(new ContactModel(213,AppUtils.getString2(R.string.Uruguay),"598","00598"));
        list.add(new ContactModel(214,AppUtils.getString2(R.string.Uzbekistan),"998","00998"));
        list.add(new ContactModel(215,AppUtils.getString2(R.string.Vanuatu),"678","00678"));
        list.add(new ContactModel(216,AppUtils.getString2(R.string.Vatican_City_State),"39","0039"));
        list.add(new ContactModel(217,AppUtils.getString2(R.string.Venezuela),"58","0058"));
        list.add(new ContactModel(218,AppUtils.getString2(R.string.Vietnam),"84","0084"));
        list.add(new ContactModel(219,AppUtils.getString2(R.string.Virgin_Islands_British),"1284","001284"));
        list.add(new ContactModel(220,AppUtils.getString2(R.string.Virgin_Islands_U_S_),"1340","001340"));
        list.add(new ContactModel(221,AppUtils.getString2(R.string.Wallis_And_Futuna_Islands),"681","00681"));
        list.add(new ContactModel(222,AppUtils.getString2(R.string.Western_Sahara),"685","00685"));
        list.add(new ContactModel(223,AppUtils.getString2(R.string.Yemen),"967","00967"));
        list.add(new ContactModel(224,AppUtils.getString2(R.string.Yugoslavia),"381","00381"));
        list.add(new ContactModel(225,AppUtils.getString2(R.string.Zambia),"260","00260"));
        list.add(new ContactModel(226,AppUtils.getString2(R.string.Zimbabwe),"263","00263"));

        // These two entries reuse "7", which Kazakhstan and the Russian Federation also use.
        // getIdFromNameAndCode still tells all four apart, because it requires the name to match
        // as well.
        list.add(new ContactModel(227,AppUtils.getString2(R.string.the_Republic_of_Abkhazia),"7","007"));
        list.add(new ContactModel(228,AppUtils.getString2(R.string.the_Republic_of_South_Ossetia),"7","007"));

        // This entry shares "44" / "0044" with United Kingdom (id 211), so only the name separates
        // the two in a name-plus-code lookup.
        list.add(new ContactModel(229,AppUtils.getString2(R.string.Bailiwick_of_Jersey),"44","0044"));
        list.add(new ContactModel(230,AppUtils.getString2(R.string.Lao_People_Democratic_Republic),"856","00856"));
        list.add(new ContactModel(231,AppUtils.getString2(R.string.The_Republic_of_Macedonia),"389","00389"));

        list.add(new ContactModel(232,AppUtils.getString2(R.string.The_Federation_of_Saint_Kitts_and_Nevis),"1869","001869"));
        list.add(new ContactModel(233,AppUtils.getString2(R.string.Santa_Luzia_Island),"1758","001758"));
        list.add(new ContactModel(234,AppUtils.getString2(R.string.Saint_Vincent_and_the_Grenadines),"1784","001784"));
        list.add(new ContactModel(235,AppUtils.getString2(R.string.Sao_Tome_and_Principe),"239","00239"));
        list.add(new ContactModel(236,AppUtils.getString2(R.string.Saint_Martin),"590","00590"));
        list.add(new ContactModel(237,AppUtils.getString2(R.string.The_Republic_of_South_Sudan),"211","00211"));
        // The sort has to run before the pinned copies are inserted. If it ran afterwards, those
        // copies would be placed among the others according to the comparator instead of staying
        // at the top.
        Collections.sort(list, new ContactSortComparator());
        // Pinned entries shown above the sorted list
        list.add(0,new ContactModel(35,"☆",AppUtils.getString2(R.string.Cambodia),"855","00855"));
        // Both pinned copies are inserted at position 0, so the later insertion ends up first:
        // China is at index 0 and Cambodia at index 1. Swapping these two calls would swap their
        // order on screen. Each copy repeats the id, name and codes of its base entry, which stays
        // in the sorted part, so the country appears twice in the list.
        list.add(0,new ContactModel(43,"☆",AppUtils.getString2(R.string.China),"86","0086"));
        return list;
    }

    /**
     * Returns the id of the first entry whose name and display code both equal the arguments, or
     * -1 if no entry matches. The name must be the same string that getString2 returns when the
     * list is built, because the comparison is exact. Both arguments must be non-null, since
     * equals is called on them.
     */
    public static int  getIdFromNameAndCode(String name, String code) {
        String name1 = name;
        String code1 = code;
        List<ContactModel>  list = getContacts();
        for (int idx = 0; idx<list.size(); idx++) {
            ContactModel model = list.get(idx);
            // Because name and code are checked together, ("China", "86") returns 43, while a real
            // name paired with another country's code returns -1.
            if (name1.equals(model.getName()) && code1.equals(model.getCode())) {
                // The scan stops at the first match, and the pinned copies come first. For China
                // or Cambodia the match is therefore the ☆ copy, which carries the same id, 43 or
                // 35, as the base entry.
                return model.getMyId();
            }
        }
        // -1 cannot be mistaken for a real id, because ids run from 1 to 237.
        return -1;
    }

    /**
     * Maps an id back to the country name by a linear scan of a freshly built list. It returns the
     * name of the first entry with that id, or an empty string if there is none.
     */
    public static String getCountryFromId(int id) {
        int  myId = id;
        List<ContactModel>  list = getContacts();
        for (int idx = 0; idx<list.size(); idx++) {
            ContactModel  model1 = list.get(idx);
            // For ids 35 and 43 the pinned copy matches first, but it holds the same name as its
            // base entry, so the result does not change.
            if (myId == model1.getMyId()) {
                return model1.getName();
            }
        }
        // Reached for any id outside 1 to 237, for example 0 or 238. Callers get an empty string
        // rather than null.
        return "";
    }

    /**
     * Ranges from 1 to 237 on base entries. It is the value the two static lookups take and
     * return, and it is the only field that links a pinned copy to its base entry.
     */
    private int myId; //国家ID
    /**
     * The four-argument constructor computes this from the name through PinyinUtils. The pinned
     * entries instead hold the fixed "☆" passed to the five-argument constructor.
     */
    private String index; //首字码
    private String name; //名字
    /**
     * Holds digits only, for example "86" or "1264". Along with the name, this is the value
     * getIdFromNameAndCode compares.
     */
    private String code; //代码，显示的，1,86
    /**
     * For example "0086" for display code "86". Most entries are "00" followed by the display
     * code.
     */
    private String codeResult; //请求接口的，去掉了+号的

    /**
     * Returns the display code, for example "86". getIdFromNameAndCode compares this value to its
     * code argument.
     */
    public String getCode() {
        return code;
    }

    /**
     * Returns the request code, for example "0086", rather than the display code.
     */
    public String getCodeResult() {
        return codeResult;
    }

    /**
     * Returns "☆" for the two pinned entries and the PinyinUtils-derived value for all others.
     */
    public String getIndex() {
        return index;
    }

    /**
     * Both static lookups rely on this value, one comparing it with the requested id and the other
     * returning it.
     */
    public int getMyId() {
        return myId;
    }

    /**
     * Returns the name that getString2 produced when the entry was built. getCountryFromId returns
     * this value and getIdFromNameAndCode compares against it.
     */
    public String getName() {
        return name;
    }

    /**
     * Changing the code on an element of a returned list has no effect on the static lookups,
     * because they always build new entries.
     */
    public void setCode(String code) {
        this.code = code;
    }

    public void setCodeResult(String codeResult) {
        this.codeResult = codeResult;
    }

    /**
     * Nothing recomputes the index from the name after construction, so any value set here stays
     * until it is set again.
     */
    public void setIndex(String index) {
        this.index = index;
    }

    public void setMyId(int myId) {
        this.myId = myId;
    }

    /**
     * Only the name changes here; the index keeps the value computed from the old name. Call
     * setIndex as well if the two need to stay consistent.
     */
    public void setName(String name) {
        this.name = name;
    }

    /**
     * Stores the given index as is, without calling PinyinUtils. getContacts uses this constructor
     * for the pinned entries to give them the "☆" index.
     */
    public ContactModel(int myId, String index, String name, String code, String codeResult) {
        this.myId = myId;
        this.index = index;
        this.name = name;
        this.code = code;
        this.codeResult = codeResult;
    }

    /**
     * Derives the index from the name, so the name has to be set up before construction, which
     * getContacts does by fetching it from resources. The other four values are stored exactly as
     * passed.
     */
    public ContactModel(int myId, String name, String code, String codeResult) {
        this.myId = myId;
        // PinyinUtils receives the localized name returned by getString2, so the index depends on
        // the text that lookup produces.
        this.index = PinyinUtils.getPinyinIndex(name);
        this.name = name;
        this.code = code;
        this.codeResult = codeResult;
    }
}
