#!/usr/bin/env python3
"""Writes the bundled SQLite files under src/main/assets/databases from the made-up network below.

Station rows follow the Bundle keys the app reads. Direction 1 runs towards lower station codes
(the previous station), direction 2 towards higher ones.
A train row holds the arrival (hour, tData, tSub); wSub is the dwell in seconds, 88 at the origin
(whose time is the departure) and 99 at the terminal. Hours run past 24 after midnight.
Run from the project root: python3 data/make_databases.py
"""
import os
import sqlite3

OUT = "src/main/assets/databases"

# area: lines of (lineCode, lineName, colour, [(name, x, y, hop s to the next, km to the next)])
AREAS = {
    1: [(1, "1호선", "#0052A4", [("인천", 500, 3000, 120, 1.5), ("부평", 1000, 3000, 120, 1.5),
                                ("구로", 1500, 3000, 120, 1.5), ("신도림", 2000, 3000, 120, 1.5),
                                ("영등포", 2500, 3000, 120, 1.5), ("서울역", 3000, 3000, 120, 1.5),
                                ("시청", 3500, 3000, 120, 1.5), ("종로3가", 4000, 3000, 120, 1.5),
                                ("청량리", 4500, 3000, 0, 0)]),
        (2, "2호선", "#00A84D", [("신도림", 2000, 3000, 150, 1.2), ("문래", 2000, 2500, 150, 1.2),
                                ("당산", 2000, 2000, 150, 1.2), ("합정", 2250, 1500, 150, 1.2),
                                ("홍대입구", 2750, 1500, 150, 1.2), ("신촌", 3250, 1750, 150, 1.2),
                                ("충정로", 3500, 2250, 150, 1.2), ("시청", 3500, 3000, 150, 1.2),
                                ("을지로3가", 3750, 3500, 150, 1.2), ("동대문", 4250, 3750, 0, 0)]),
        (10, "경의중앙선", "#3A8F74", [("문산", 500, 1000, 300, 3.0), ("일산", 1000, 1125, 240, 2.5),
                                     ("대곡", 1500, 1250, 240, 2.0), ("합정", 2250, 1500, 300, 3.0),
                                     ("서울역", 3000, 3000, 150, 1.5), ("용산", 3000, 3500, 150, 1.5),
                                     ("이촌", 3500, 3750, 0, 0)])],
    2: [(1, "1호선", "#0052A4", [("서면", 500, 2250, 120, 1.2), ("범내골", 900, 2250, 120, 1.2),
                                ("범일", 1300, 2250, 120, 1.2), ("좌천", 1700, 2250, 120, 1.2),
                                ("부산진", 2100, 2250, 0, 0)])],
    3: [(1, "1호선", "#0052A4", [("반월당", 500, 2250, 120, 1.2), ("중앙로", 900, 2250, 120, 1.2),
                                ("대구역", 1300, 2250, 120, 1.2), ("칠성시장", 1700, 2250, 120, 1.2),
                                ("신천", 2100, 2250, 0, 0)])],
    4: [(1, "1호선", "#0052A4", [("문화전당", 500, 2250, 120, 1.2), ("금남로4가", 900, 2250, 120, 1.2),
                                ("금남로5가", 1300, 2250, 120, 1.2), ("양동시장", 1700, 2250, 120, 1.2),
                                ("돌고개", 2100, 2250, 0, 0)])],
    5: [(1, "1호선", "#0052A4", [("대전역", 500, 2250, 120, 1.2), ("중앙로", 900, 2250, 120, 1.2),
                                ("중구청", 1300, 2250, 120, 1.2), ("서대전네거리", 1700, 2250, 120, 1.2),
                                ("오룡", 2100, 2250, 0, 0)])],
}
# (station name, lineCode, lineCode entered, transferTime1, transferTime2, infoPosCode, transferInfo);
# minutes, transferTime1 above transferTime2. The block of 서울역 on line 10 comes first: without a
# line 13, block 0 also stands for 서울역's line-13 block in the search.
TRANSFERS = [("서울역", 10, 1, 4, 2, 3, "2=3"), ("서울역", 1, 10, 4, 2, 7, "8=1"),
             ("신도림", 1, 2, 5, 3, 1, "4=2"), ("신도림", 2, 1, 5, 3, 9, "6=3"),
             ("합정", 2, 10, 4, 2, 2, "3=4"), ("합정", 10, 2, 4, 2, 8, "7=2"),
             ("시청", 1, 2, 4, 2, 6, "1=4"), ("시청", 2, 1, 4, 2, 4, "10=1")]
EXPRESS_STOPS = {"인천", "구로", "영등포", "서울역", "종로3가", "청량리"}
EXITS = [("서울역", "1", "서울역버스환승센터"), ("서울역", "2", "남대문시장,숭례문"),
         ("서울역", "2-1", "서울스퀘어"), ("서울역", "10", "서울역광장"),
         ("시청", "1", "덕수궁,서울광장"), ("시청", "12", "서울시청"),
         ("신도림", "1", "신도림역버스정류장"), ("신도림", "3", "디큐브시티")]
BUSES = [("서울역", "1", "150,402,N15 (심야)", "02-135", "서울역버스환승센터"),
         ("서울역", "10", "702A,7017", "02-141", "서울역"),
         ("시청", "1", "172,472", "01-118", "시청앞.덕수궁"),
         ("신도림", "3", "6513,6713", "17-110", "신도림역")]
# week type: (first departure, last departure in minutes from midnight, headway min)
SERVICE = {1: (330, 1440, 8), 2: (330, 1430, 10), 3: (340, 1410, 12)}


def create(path, script):
    if os.path.exists(path):
        os.remove(path)
    db = sqlite3.connect(path)
    db.executescript(script)
    return db


def run(stops, start, dwell):
    """Stop rows of one train leaving its first stop at start seconds: [(stop, seconds, wSub)]."""
    rows, t = [], start
    for i, (stop, hop) in enumerate(stops):
        last = i == len(stops) - 1
        rows.append((stop, t, 88 if i == 0 else 99 if last else dwell))
        t += (0 if i == 0 else dwell) + hop
    return rows


def make_area(area, lines):
    db = create(f"{OUT}/SubwayData0{area}.sqlite", """
        CREATE TABLE Line (lineCode INTEGER, lineName TEXT, lineColor TEXT);
        CREATE TABLE Station (subCode INTEGER PRIMARY KEY, stationCode INTEGER, stationName TEXT,
            lineCode INTEGER, areaCode INTEGER, number TEXT, transfer INTEGER, tSubCode INTEGER,
            tCount INTEGER, nSubCode1 INTEGER, nSubCode2 INTEGER, nTime1 INTEGER, nTime2 INTEGER,
            nDTime1 INTEGER, nDTime2 INTEGER, nDistance1 REAL, nDistance2 REAL,
            nStationCode1 INTEGER, nStationCode2 INTEGER, nStationName1 TEXT, nStationName2 TEXT,
            toilet INTEGER, exitDoor INTEGER, crossing INTEGER, direct INTEGER, point INTEGER,
            pointX REAL, pointY REAL);
        CREATE TABLE Transfer (tSubCode INTEGER PRIMARY KEY, stationCode INTEGER, lineCode INTEGER,
            tStationCode INTEGER, tLineCode INTEGER, subCode INTEGER, dSubCode1 INTEGER,
            dSubCode2 INTEGER, transferTime1 INTEGER, transferTime2 INTEGER, infoPosCode INTEGER,
            transferInfo TEXT, destination TEXT, tDestination TEXT, stationName TEXT, areaCode INTEGER);
        CREATE TABLE StationExit (areaCode INTEGER, gateNumber TEXT, gateInfo TEXT);
        CREATE TABLE BusStop (areaCode INTEGER, gateNumber TEXT, busNumber TEXT, busStopCode TEXT,
            busStopName TEXT);""")
    groups, station = {}, {}
    for code, name, colour, stops in lines:
        db.execute("INSERT INTO Line VALUES (?,?,?)", (code, name, colour))
        for i, (sname, x, y, hop, km) in enumerate(stops):
            groups.setdefault(sname, len(groups) + 1)
            station[(sname, code)] = (len(station), code * 1000 + i + 1)
    transfers = [t for t in TRANSFERS if (t[0], t[1]) in station and (t[0], t[2]) in station]
    blocks, ends = {}, {c: s[-1][0] for c, _, _, s in lines}
    for i, (sname, code, tcode, tt1, tt2, pos, info) in enumerate(transfers):
        blocks.setdefault((sname, code), [i, 0])[1] += 1
        tsub, tscode = station[(sname, tcode)]
        db.execute("INSERT INTO Transfer VALUES (?,?,?,?,?,?,9,9,?,?,?,?,?,?,?,?)",
                   (i, station[(sname, code)][1], code, tscode, tcode, tsub, tt1, tt2, pos, info,
                    ends[code] + " 방면", ends[tcode] + " 방면", sname, groups[sname]))
    for code, name, colour, stops in lines:
        n = len(stops)
        for i, (sname, x, y, hop, km) in enumerate(stops):
            sub, scode = station[(sname, code)]
            nxt, prv = (i + 1 if i + 1 < n else None), (i - 1 if i > 0 else None)
            back = stops[prv] if prv is not None else None
            express = area == 1 and code == 1
            block = blocks.get((sname, code), [0, 0])
            db.execute("INSERT INTO Station VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,0,0,?,?)", (
                sub, scode, sname, code, groups[sname],
                f"{code}{i + 1:02d}" if area == 1 and code < 10 else "",
                1 if block[1] else 0, block[0], block[1],
                sub - 1 if prv is not None else 9999, sub + 1 if nxt is not None else 9999,
                back[3] if back else 0, hop,
                (int(back[3] * 0.8) if express else back[3]) if back else 0, int(hop * 0.8) if express else hop,
                back[4] if back else 0, km,
                scode - 1 if prv is not None else 0, scode + 1 if nxt is not None else 0,
                back[0] if back else "0", stops[nxt][0] if nxt is not None else "0",
                i % 4, i % 3, (i + 1) % 3, x, y))
    for sname, gate, info in EXITS:
        if sname in groups:
            db.execute("INSERT INTO StationExit VALUES (?,?,?)", (groups[sname], gate, info))
    for sname, gate, bus, stop_code, stop_name in BUSES:
        if sname in groups:
            db.execute("INSERT INTO BusStop VALUES (?,?,?,?,?)", (groups[sname], gate, bus, stop_code, stop_name))
    db.commit()
    db.close()
    for code, name, colour, stops in lines:
        make_timetable(area, code, [(station[(s[0], code)][1], s[0], s[3]) for s in stops])


def make_timetable(area, code, stops):
    db = create(f"{OUT}/SubwayTime0{area}_{code:02d}.sqlite", """
        CREATE TABLE TimeTable (tCode INTEGER, stationCode INTEGER, hour INTEGER, tData INTEGER,
            tSub INTEGER, wSub INTEGER, weekType INTEGER, direction INTEGER, exFlag INTEGER, dName TEXT);
        CREATE INDEX TimeStation ON TimeTable (stationCode, weekType, direction);
        CREATE INDEX TimeTrain ON TimeTable (tCode);""")
    for week, (first, last, headway) in SERVICE.items():
        for direction in (1, 2):
            # (stationCode, name, hop to the next stop in this direction)
            line = stops if direction == 2 else [(c, s, stops[i - 1][2] if i else 0)
                                                 for i, (c, s, _) in reversed(list(enumerate(stops)))]
            local = [((c, s), hop) for c, s, hop in line]
            trains = [(0, local, first * 60 + k * headway * 60)
                      for k in range((last - first) // headway + 1)]
            if area == 1 and code == 1 and week == 1:
                fast, acc = [], 0
                for (stop, hop) in local:
                    if stop[1] in EXPRESS_STOPS and fast:
                        fast[-1] = (fast[-1][0], int(acc * 0.8))
                        acc = 0
                    if stop[1] in EXPRESS_STOPS:
                        fast.append((stop, 0))
                    acc += hop
                trains += [(1, fast, 360 * 60 + k * 1800) for k in range(33)]
            for n, (ex, stop_list, start) in enumerate(trains):
                t_code = week * 100000 + direction * 10000 + n
                rows = run(stop_list, start, 30)
                for (scode, sname), t, wsub in rows:
                    db.execute("INSERT INTO TimeTable VALUES (?,?,?,?,?,?,?,?,?,?)",
                               (t_code, scode, t // 3600, t % 3600 // 60, t % 60, wsub, week, direction,
                                ex, stop_list[-1][0][1]))
    db.commit()
    db.close()


def make_user():
    columns = ("areaCode INTEGER, startName TEXT, startCode INTEGER, passName TEXT, passCode INTEGER, "
               "finishName TEXT, finishCode INTEGER, dateTime TEXT")
    create(f"{OUT}/SubwayUserData.sqlite",
           f"CREATE TABLE History ({columns}); CREATE TABLE Favorites ({columns});").close()


if __name__ == "__main__":
    os.makedirs(OUT, exist_ok=True)
    for area, lines in AREAS.items():
        make_area(area, lines)
    make_user()
